/*
 * Lists the energy consumption factors of devices and lets the user open one on a setting screen.
 * initData registers with EventBus and asks DeviceViewModel for the list. The
 * deviceCoefficientData observer copies a non-empty response into itemList, refreshes the adapter
 * and toggles the empty-state layout. Tapping a row routes to the setting screen with that factor
 * and its index, and a RefreshEvent then updates that row in place. The EventBus registration
 * lasts until onDestroy.
 */
package com.jalveno.oversea.himit2.home.activity

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.hi.base.base.BaseVmActivity
import com.hi.base.utils.StatusBarUtil
import com.hi.common.view.TitleBar
import com.zalmevik.juconnect.core.global.Paths
import com.zalmevik.juconnect.hismart.networks.request.device.model.CoefficientDeviceResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.ConsumptionFactor
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.device.model.DeviceViewModel
import com.jalveno.oversea.himit2.home.adapter.CoefficientDeviceAdapter
import com.jalveno.oversea.himit2.mine.bean.RefreshEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @usage: 能耗系数查看
 */
@Route(path = Paths.Scene.CoefficientEnergyActivity)
class CoefficientEnergyActivity : BaseVmActivity<DeviceViewModel>() {
    val isTest: Boolean = true
    private var itemList: ArrayList<ConsumptionFactor> = arrayListOf()
    /**
     * Built on first use from itemList. The observer and refreshData change itemList and then tell
     * this adapter to redraw.
     */
    private val mAdapter by lazy { CoefficientDeviceAdapter(R.layout.item_save_devices, itemList) }
    override fun layoutId(): Int {
        return R.layout.activity_coefficient_engery
    }

    override fun start() {
    }


    override fun initViewModelClz(): Class<DeviceViewModel> {
        return DeviceViewModel::class.java
    }

    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.deviceCoefficientData.observe(this, object : Observer<CoefficientDeviceResponse> {
            override fun onChanged(dataResponse: CoefficientDeviceResponse?) {
                // A null or empty response keeps the current rows, yet updateView still runs. For
                // example, a first load that returns no factors leaves itemList empty, so the
                // empty-state layout is shown.
                if (dataResponse != null && dataResponse.consumptionFactorList != null && dataResponse.consumptionFactorList.isNotEmpty()) {
                    itemList.clear()
                    itemList.addAll(dataResponse.consumptionFactorList)
                    mAdapter.setList(itemList)
                    mAdapter.notifyDataSetChanged()
                }
                updateView()
            }
        })
    }

    private fun updateView() {
        if (itemList.isEmpty()) {
            this.findViewById<LinearLayout>(R.id.no_message_layout).visibility = View.VISIBLE
        } else {
            this.findViewById<LinearLayout>(R.id.no_message_layout).visibility = View.GONE
        }
    }

    override fun initData() {
        EventBus.getDefault().register(this)
        mViewModel.getCoefficientDevicesList()

    }

    override fun initView() {
        findViewById<TitleBar>(R.id.titleBar).setPageTitle(getString(R.string.energy_consumption_factor))
        mAdapter.setOnItemClickListener { adapter, view, position ->
            try {
                val info = itemList[position]
                info?.let {
                    // The factor and its row position go to the setting screen. refreshData writes
                    // back into itemList at event.postion, so that value must be an index into
                    // this list.
                    ARouter.getInstance().build("/scene/CoefficientSettingActivity")
                        .withSerializable("consumptionFactor", it)
                        .withInt("index", position)
                        .navigation()
                }
            } catch (e: Exception) {
                LoggerUtil.e(e.message.toString())
            }
        }
        findViewById<RecyclerView>(R.id.mRecyclerView)?.adapter = mAdapter // 设置适配器
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, findViewById<TitleBar>(R.id.titleBar))
    }

    /**
     * Appends four fixed entries to itemList itself and returns that same list rather than a new
     * one.
     */
    private fun generateTestData(): List<ConsumptionFactor> {
        val dataItem1 = ConsumptionFactor(111, "wifi1", "device1", "controllerName1", 1, 1, 240)
        val dataItem2 = ConsumptionFactor(122, "wifi2", "device2", "controllerName2", 2, 2, 380)
        val dataItem3 = ConsumptionFactor(133, "wifi3", "device3", "controllerName3", 3, 2, 220)
        val dataItem4 = ConsumptionFactor(144, "wifi4", "device4", "controllerName4", 4, 3, 110)

        itemList.add(dataItem1)
        itemList.add(dataItem2)
        itemList.add(dataItem3)
        itemList.add(dataItem4)
        return itemList
    }

    // Called on the main thread when a RefreshEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(event: RefreshEvent<ConsumptionFactor>) {
        // Only deviceType and voltage are copied from the event, so the other fields of the row
        // keep their values.
        itemList.get(event.postion).deviceType = event.data.deviceType
        itemList.get(event.postion).voltage = event.data.voltage
        mAdapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        // Unregistering pairs with the register call in initData. Without it, EventBus would keep
        // a reference to the destroyed activity and still deliver events to it.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
