/*
 * Lists heat pump devices and keeps their status current while the screen is visible. onStart
 * registers with EventBus and asks the ViewModel for the properties of the devices in
 * mDeviceResponse, choosing the devices by mType. The deviceAbilityData observer merges each
 * returned property with its matching device info, stores the result in mDevicePropertyList,
 * persists it and shows it. mDevicePropertyList is shared by the adapter and by both EventBus
 * handlers, which patch the status of single entries in place. Registration lasts from onStart to
 * onStop, so these events arrive only between those two calls.
 */
package com.jalveno.oversea.himit2.device.activity

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.hi.base.base.BaseVmActivity
import com.hi.base.event.StatusChangeEvent
import com.hi.base.utils.StatusBarUtil
import com.hi.common.view.TitleBar
import com.zalmevik.juconnect.hismart.networks.request.device.model.CustomerDeviceResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.HimitDeviceInfo
import com.zalmevik.juconnect.hismart.networks.request.device.model.MyDeviceProperty
import com.zalmevik.juconnect.hismart.networks.request.device.model.SimpleDeviceBean
import com.zalmevik.juconnect.hismart.networks.request.message.model.DeviceStatusMessage
import com.zalmevik.juconnect.hismart.sql.device.DeviceDataUtils
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.adapter.HeatPumpListAdapter
import com.jalveno.oversea.himit2.device.config.AirConfig
import com.jalveno.oversea.himit2.device.model.DeviceViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HeatPumpListActivity : BaseVmActivity<DeviceViewModel>(){
    /**
     * The adapter is created lazily on first access in initView and is constructed over
     * mDevicePropertyList.
     */
    private val pumpListAdapter: HeatPumpListAdapter by lazy {
        HeatPumpListAdapter(R.layout.item_heat_pump, mDevicePropertyList)
    }
    private var mDeviceResponse: CustomerDeviceResponse? = null
    private var mTitle: String = ""
    private var mType = 0
    private var mDevicePropertyList: ArrayList<MyDeviceProperty> = ArrayList()
    override fun layoutId(): Int = R.layout.activity_heatpump_list
    override fun initView() {
        findViewById<RecyclerView>(R.id.mRvHeatPumpList)?.adapter = pumpListAdapter
        StatusBarUtil.darkMode(this)
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        StatusBarUtil.setPaddingSmart(this, titleBar)
        // Until a query result arrives, the list shows two blank MyDeviceProperty items.
        pumpListAdapter.setNewInstance(mutableListOf(MyDeviceProperty(),MyDeviceProperty()))

    }

    override fun initData() {
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop keeps the pair balanced across
        // restarts. EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this)
        val mDeviceList = arrayListOf<SimpleDeviceBean>()
        (mType == 1).apply {
            if (this) {
                mDeviceResponse?.airconInfoList?.forEach {
                    mDeviceList.add(SimpleDeviceBean(it.deviceId, it.wifiId))
                }
            }
        }
        (mType == 2).apply {
            if (this) {
                mDeviceResponse?.airPumpInfoList?.forEach {
                    mDeviceList.add(SimpleDeviceBean(it.deviceId, it.wifiId))
                }

            }
        }
        // The list is cleared before each query so that the observer's addAll fills it from empty
        // instead of appending to the previous results.
        mDevicePropertyList.clear()
        mViewModel.queryDeviceProperty(mDeviceList)
    }

    override fun initViewModelClz(): Class<DeviceViewModel> {
        return DeviceViewModel::class.java
    }

    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.deviceAbilityData.observe(this, Observer { deviceDetail ->
            val mDeviceList = arrayListOf<HimitDeviceInfo>().apply { mDeviceResponse?.airconInfoList?.let {this.addAll(it) } }
                .apply { mDeviceResponse?.airPumpInfoList?.let { this.addAll(it) } }
            deviceDetail?.devicesProperties?.let {
                it.forEach { property ->
                    mDeviceList.first { it.deviceId == property.deviceId && it.wifiId == property.wifiId }.apply {
                        property.bindId=this.bindId
                        property.deviceNickName=this.deviceNickName
                        // If the alarm code counts as offline, onLineStatus is forced to 2.
                        // Otherwise the status comes from the device info.
                        property.onLineStatus= if (AirConfig.offLineAlarmCode(property.status.alarmCode)) 2 else this.onLineStatus
                    }
                }
                mDevicePropertyList.addAll(it)
            }
            // When the result is empty, nothing is persisted and the adapter keeps showing what it
            // had, such as the placeholders.
            if (mDevicePropertyList.isEmpty()) {
            } else {
                DeviceDataUtils.batchUpdateProperty(mDevicePropertyList)
                pumpListAdapter.setList(mDevicePropertyList)
            }

        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveDeviceStatus(event: DeviceStatusMessage) {
        // The fresh status is read back from DeviceDataUtils using the event's wifi and device
        // ids. Only its status is copied into the matching entry, and an index of -1 for no match
        // fails the range check.
        val property = DeviceDataUtils.getProperty(event.wifiid, event.deviceid)
        var index = mDevicePropertyList.indexOfFirst { it.wifiId == event.wifiid && it.deviceId == event.deviceid }

        if (index >= 0 && index < mDevicePropertyList.size) {
            mDevicePropertyList[index].status = property.status
        }

        // The adapter is refreshed even when no entry matched.
        pumpListAdapter.setList(mDevicePropertyList)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateData(event: StatusChangeEvent) {
        // event.pos is treated as an index into mDevicePropertyList, and out-of-range positions
        // are ignored. Only y_K_Q_control changes, and the adapter is not refreshed here.
        if (event.pos >= 0 && event.pos < mDevicePropertyList.size) {
            mDevicePropertyList[event.pos].status.y_K_Q_control = event.status
        }
    }
}
