/*
 * Lets the user edit a device's consumption factor: its type (top wind or side wind) and its
 * supply voltage. The factor and its list position must be set on the activity before the screen
 * is built. initView fills the labels and voltage choices from that factor. The two wheel popups
 * rewrite the labels, and choosing a type also swaps the voltage options. The title bar's confirm
 * button copies the labels back into the factor and sends it through the view model, whose boolean
 * result posts a RefreshEvent and closes the screen on success.
 */
package com.jalveno.oversea.himit2.home.activity

import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.hi.base.base.BaseVmActivity
import com.hi.base.global.DoElse
import com.hi.base.global.NotDoElse
import com.hi.base.utils.StatusBarUtil
import com.zalmevik.juconnect.core.global.Paths
import com.zalmevik.juconnect.core.listener.ISingleClickListener
import com.zalmevik.juconnect.hismart.networks.request.device.model.ConsumptionFactor
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.device.model.DeviceViewModel
import com.jalveno.oversea.himit2.mine.bean.RefreshEvent
import com.jalveno.oversea.himit2.mine.pop.PopWheelWidget
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.coefficient_setting.*
import org.greenrobot.eventbus.EventBus

@Route(path = Paths.Scene.CoefficientSettingActivity)
class CoefficientSettingActivity : BaseVmActivity<DeviceViewModel>() {
    /**
     * Filled in initData with the two localized type names; the type popup and the confirm handler
     * read it, so initData must run before either is used.
     */
    private var deviceTypeList = arrayListOf<String>()
    private val voltageTypeList1 = arrayListOf("200V", "208V", "220V", "230V", "380V", "400V", "415V", "440V", "460V")
    private val voltageTypeList2 = arrayListOf("220V", "380V")
    /**
     * The voltage choices currently offered: a copy of voltageTypeList1 when the type is 1 (top
     * wind), otherwise of voltageTypeList2; it is cleared and refilled whenever the type changes.
     */
    private var voltageTypeList = arrayListOf<String>()

    /**
     * Both lateinit fields must be assigned before initView or the first read throws
     * UninitializedPropertyAccessException; index is the factor's position, which is sent back in
     * the RefreshEvent.
     */
    lateinit var consumptionFactor: ConsumptionFactor
    lateinit var index: Number

    override fun layoutId(): Int {
        return R.layout.coefficient_setting
    }

    override fun initData() {
        deviceTypeList = arrayListOf(getString(R.string.top_wind), getString(R.string.side_wind))
    }

    override fun initView() {
        titleBar.setPageTitle(consumptionFactor.controllerName)
        titleBar.setPageRight(getString(R.string.comfirm))
        titleBar.setPageRightClickListener(object : ISingleClickListener {
            override fun accept(v: View?) {
                LoggerUtil.e("s")
                // The position in the type list plus one becomes the stored type, so top wind
                // (position 0) gives 1 and side wind gives 2, which matches the test at the type
                // label below.
                consumptionFactor.deviceType = deviceTypeList.indexOf(type_tv.text) + 1
                val s = voltage_tv.text.toString()
                // Turns the label back into a number, e.g. "380V" becomes 380; the label only ever
                // holds a list entry or the "<number>V" written from the factor.
                consumptionFactor.voltage = s.replace("V", "").trim().toInt()
                // A factor without an id is sent with id 0.
                if (consumptionFactor.id == null) {
                    consumptionFactor.id = 0
                }
                mViewModel.changeConsumptionFactor(consumptionFactor.id, consumptionFactor.wifiId,
                        consumptionFactor.deviceId, consumptionFactor.systemCode, consumptionFactor.deviceType,
                        consumptionFactor.voltage)
            }
        })
        type_ll.setOnClickListener {
            showDeviceTypePop()
        }
        voltage_ll.setOnClickListener {
            showVoltageTypePop()
        }

        // Any type other than 1 is shown as side wind.
        type_tv.text = if (consumptionFactor.deviceType == 1) getString(R.string.top_wind) else getString(R.string.side_wind)

        voltage_tv.text = "${consumptionFactor.voltage}V"

        // initView runs with an empty list, so after this step it holds exactly one of the two
        // option sets.
        voltageTypeList.addAll(if (consumptionFactor.deviceType == 1) {
            voltageTypeList1
        } else {
            voltageTypeList2
        })
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, titleBar)
    }

    override fun initViewModelClz(): Class<DeviceViewModel> = DeviceViewModel::class.java

    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.sendCommandData.observe(this, Observer {
            // The event is posted on every result, success or failure, and carries the factor
            // already changed by the confirm handler.
            EventBus.getDefault().post(RefreshEvent(index.toInt(), consumptionFactor))
            // Only a true result closes the screen; on false the user stays and can retry.
            if (it) {
                finish()
                NotDoElse(it)
            } else {
                DoElse(it)
            }
        })
    }

    override fun start() {
    }

    /**
     * 设备类型选择
     */
    fun showDeviceTypePop() {
        // Picking a type resets the voltage label to the first entry of the matching set, so the
        // shown voltage is always one of the options offered. For example, index 0 gives "200V"
        // and index 1 gives "220V".
        val widget = PopWheelWidget(this, getString(R.string.select_type), deviceTypeList)
        widget.setOnConfirmCallback(object : PopWheelWidget.OnConfirmCallback {
            override fun accept(index: Int) {
                if (index == 0) {
                    voltageTypeList.clear()
                    type_tv.text = deviceTypeList[index]
                    voltage_tv.text = voltageTypeList1[0]
                    voltageTypeList.addAll(voltageTypeList1)
                } else {
                    voltageTypeList.clear()
                    type_tv.text = deviceTypeList[index]
                    voltage_tv.text = voltageTypeList2[0]
                    voltageTypeList.addAll(voltageTypeList2)
                }
            }
        })
        XPopup.Builder(this)
                .asCustom(widget)
                .show()
    }

    /**
     * 电压选择
     */
    fun showVoltageTypePop() {
        // The confirmed index is looked up in voltageTypeList as it stands at that moment, which
        // is the set chosen by the most recent type selection.
        val widget = PopWheelWidget(this, getString(R.string.select_voltage), voltageTypeList)
        widget.setOnConfirmCallback(object : PopWheelWidget.OnConfirmCallback {
            override fun accept(index: Int) {
                voltage_tv.text = voltageTypeList[index]
            }
        })
        XPopup.Builder(this)
                .asCustom(widget)
                .show()
    }
}
