/*
 * Lists one customer's air conditioners or air pumps, reloads their live properties each time the
 * screen starts, and opens a control screen for a tapped device. initData reads the passed
 * response, type and title. onStart asks DeviceViewModel for properties of the chosen type. The
 * deviceAbilityData observer fills each returned property with binding id, nickname and online
 * state from the response, saves them through DeviceDataUtils and hands mDevicePropertyList to the
 * adapter. While the screen is started, EventBus status events update entries of that same list in
 * place.
 */
package com.jalveno.oversea.himit2.device.activity

import android.content.Intent
import androidx.lifecycle.Observer
import com.hi.base.base.BaseVmActivity
import com.hi.base.event.StatusChangeEvent
import com.hi.base.utils.StatusBarUtil
import com.zalmevik.juconnect.hismart.networks.request.device.model.CustomerDeviceResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.HimitDeviceInfo
import com.zalmevik.juconnect.hismart.networks.request.device.model.MyDeviceProperty
import com.zalmevik.juconnect.hismart.networks.request.device.model.SimpleDeviceBean
import com.zalmevik.juconnect.hismart.networks.request.device.model.SimpleDeviceDetail
import com.zalmevik.juconnect.hismart.networks.request.message.model.DeviceStatusMessage
import com.zalmevik.juconnect.hismart.sql.device.DeviceDataUtils
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.adapter.PumpListAdapter
import com.jalveno.oversea.himit2.device.config.AirConfig
import com.jalveno.oversea.himit2.device.model.DeviceViewModel
import kotlinx.android.synthetic.main.activity_device_list.*
import org.greenrobot.eventbus.EventBus

class DeviceListActivity : BaseVmActivity<DeviceViewModel>() {

    /**
     * Built on first use from a copy of the list that the observer and event handlers change, so
     * the observer hands it the list again with setList.
     */
    private val pumpListAdapter: PumpListAdapter by lazy {
        PumpListAdapter(
            R.layout.item_home_list,
            mDevicePropertyList
        )
    }

    /**
     * Holds both device lists: onStart takes ids from the list that matches mType, while the
     * observer searches both lists to match returned properties.
     */
    private var mDeviceResponse: CustomerDeviceResponse? = null

    /**
     * 1: air conditioners, 2: air pumps
     */
    private var mType: Int = 0
    private var mTitle: String = ""

    /**
     * Shared by the adapter, the click handler, the observer and both event handlers, and cleared
     * in onStart so each query fills it afresh.
     */
    private var mDevicePropertyList: ArrayList<MyDeviceProperty> = arrayListOf()

    override fun layoutId(): Int {
        return R.layout.activity_device_list
    }

    override fun initData() {
        mDeviceResponse = intent.extras?.getSerializable("devices") as CustomerDeviceResponse?
        mType = intent.extras?.get("type") as Int
        mTitle = intent.extras?.getString("title").toString()
    }

    override fun initView() {

        titleBar.setPageTitle(mTitle)

        mRvPumpList?.adapter = pumpListAdapter

        pumpListAdapter.setOnItemClickListener { _, _, position ->

            /**
             * Only online devices without an offline alarm code can be opened
             */
            if (mDevicePropertyList.size > position
                && mDevicePropertyList[position].onLineStatus == 1
                && !AirConfig.offLineAlarmCode(mDevicePropertyList[position].status?.alarmCode)
            ) {
                // The segment after the first hyphen picks the screen: for an id like "x-2-y",
                // split gives "2" at index 1 and the water device screen opens, and any value
                // other than "1" or "2" opens nothing.
                var deviceId = mDevicePropertyList[position].deviceId
                if (deviceId.split("-")[1] == "1") {
                    val intent = Intent(this, AirControlActivity::class.java)
                    intent.putExtra("wifi_id", mDevicePropertyList[position]?.wifiId)
                    intent.putExtra("device_id", mDevicePropertyList[position]?.deviceId)
                    intent.putExtra("bind_id", mDevicePropertyList[position]?.bindId!!)
                    intent.putExtra(
                        "device_name",
                        mDevicePropertyList[position]?.deviceNickName
                    )
                    intent.putExtra("intent_type", 1)
                    startActivity(intent)
                } else if (deviceId.split("-")[1] == "2") {
                    val intent = Intent(this, WaterDeviceControlActivity::class.java)
                    intent.putExtra("wifi_id", mDevicePropertyList[position]?.wifiId)
                    intent.putExtra("device_id", mDevicePropertyList[position]?.deviceId)
                    intent.putExtra("bind_id", mDevicePropertyList[position].bindId!!)
                    intent.putExtra(
                        "device_name",
                        mDevicePropertyList[position].deviceNickName
                    )
                    intent.putExtra("intent_type", 1)
                    startActivity(intent)
                }
            }
        }

        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, titleBar)
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the register call in onStart, so status events reach this screen only while
        // it is started.
        EventBus.getDefault().unregister(this)
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this);
        // A type other than 1 or 2 sends an empty id list.
        val deviceIdList = arrayListOf<SimpleDeviceBean>()
        if (mType == 1) {
            mDeviceResponse?.airconInfoList?.forEach {
                deviceIdList.add(SimpleDeviceBean(it.deviceId, it.wifiId))
            }
        }

        if (mType == 2) {
            mDeviceResponse?.airPumpInfoList?.forEach {
                deviceIdList.add(SimpleDeviceBean(it.deviceId, it.wifiId))
            }
        }
        // Clearing before the query stops the observer's addAll from adding a second copy of every
        // row when the screen starts again.
        mDevicePropertyList.clear()
        mViewModel.queryDeviceProperty(deviceIdList)
    }

    override fun initViewModelClz(): Class<DeviceViewModel> {
        return DeviceViewModel::class.java
    }

    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.deviceAbilityData.observe(this, Observer<SimpleDeviceDetail?> {
            // Both lists are merged, so a returned property is matched against any device in the
            // response whatever mType is.
            var homeDeviceList = arrayListOf<HimitDeviceInfo>()
            mDeviceResponse?.airconInfoList?.let { homeDeviceList.addAll(it) }
            mDeviceResponse?.airPumpInfoList?.let { homeDeviceList.addAll(it) }
            if (it != null && it.devicesProperties != null) {
                // Each returned property needs a response entry with the same deviceId and wifiId,
                // because first throws when none matches. That entry supplies the binding id, the
                // nickname and, unless the alarm code means offline, the online status.
                it.devicesProperties.forEach { deviceProper ->
                    val sameDevice = homeDeviceList.first { simpleDevice ->
                        simpleDevice.deviceId == deviceProper.deviceId && simpleDevice.wifiId == deviceProper.wifiId
                    }
                    deviceProper.bindId = sameDevice.bindId
                    deviceProper.deviceNickName = sameDevice.deviceNickName
                    /**
                     * An offline alarm code marks the device as offline
                     */
                    if (AirConfig.offLineAlarmCode(deviceProper.status.alarmCode)) {
                        // Status 2 keeps the row from opening, because the click handler needs
                        // onLineStatus 1.
                        deviceProper.onLineStatus = 2
                    } else {
                        deviceProper.onLineStatus = sameDevice.onLineStatus
                    }
                }
                mDevicePropertyList.addAll(it.devicesProperties)
            }
            // An empty result does not write to storage.
            if (mDevicePropertyList.isNotEmpty()) {
                DeviceDataUtils.batchUpdateProperty(mDevicePropertyList)
            }
            // Runs even when nothing came back, so the adapter gets the list whether or not it is
            // empty.
            pumpListAdapter.setList(mDevicePropertyList)
        })
    }

    /**
     * Device
     * @param event DeviceStatusMessage
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun receiveDeviceStatus(event: DeviceStatusMessage) {
        // The new status comes from DeviceDataUtils storage, looked up by the event's wifi and
        // device ids, not from the event itself.
        val myDeviceProperty =
            DeviceDataUtils.getProperty(event.wifiid, event.deviceid)
        var postion =
            mDevicePropertyList.indexOfFirst { it.wifiId == event.wifiid && it.deviceId == event.deviceid }
        // indexOfFirst gives -1 when the device is not on this screen, and the range check skips
        // that case, but the adapter gets the list either way.
        if (postion in 0 until mDevicePropertyList.size) {
            mDevicePropertyList[postion].status = myDeviceProperty.status
        }
        pumpListAdapter.setList(mDevicePropertyList)
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun updateData(event: StatusChangeEvent) {
        // Out-of-range positions are ignored, only y_K_Q_control changes, and no setList follows.
        if (event.pos in 0 until mDevicePropertyList.size) {
            mDevicePropertyList[event.pos].status.y_K_Q_control = event.status
        }
    }

    override fun start() {

    }
}
