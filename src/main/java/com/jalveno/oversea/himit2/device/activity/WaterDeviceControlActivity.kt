/*
 * Runs the control screen for one water device. It loads the device's properties and shows power,
 * set temperature, mode, inlet and outlet temperatures and any alarm, then turns user changes into
 * Cmd lists that DeviceViewModel sends. With intent_type 0 nothing goes to the device: the add
 * button posts the collected commands on EventBus and closes the screen. Power and temperature
 * changes share one Handler and are sent together after two seconds, while choices made in the
 * mode or temperature popups are sent at once. The chosen mode and mode type set the allowed
 * temperature range, and the pending temperature is clamped to it.
 */
package com.jalveno.oversea.himit2.device.activity

import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.hi.base.base.BaseVmActivity
import com.hi.base.event.DeviceStateChange
import com.hi.base.event.HomeUsedChangeEvent
import com.hi.base.utils.HiToastUtils
import com.hi.base.utils.StatusBarUtil
import com.hi.base.utils.TempUtil
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.hismart.networks.request.device.model.MyDeviceProperty
import com.zalmevik.juconnect.hismart.networks.request.device.model.SimpleDeviceBean
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Cmd
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.config.AirConfig
import com.jalveno.oversea.himit2.device.config.Mode
import com.jalveno.oversea.himit2.device.model.DeviceViewModel
import com.jalveno.oversea.himit2.device.pop.PopTempSelect
import com.jalveno.oversea.himit2.device.pop.PopWaterMode
import com.jalveno.oversea.himit2.device.pop.PopupFavoriteAdd
import com.jalveno.oversea.himit2.device.widget.TempDeviceView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import kotlinx.android.synthetic.main.activity_water_control.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

class WaterDeviceControlActivity : BaseVmActivity<DeviceViewModel>() {
    /**
     * Required together with deviceId: start() closes the screen if either is blank, and every
     * send unwraps both with !!.
     */
    var wifiId: String? = null

    var deviceId: String? = null
    /**
     * Set to 0 when the intent has no bind_id, and passed as a string to both common-used
     * requests.
     */
    private var bindId: Int? = null
    /**
     * -1 until initData reads the intent. The value 0 selects capture-only mode; any other value
     * talks to the device.
     */
    var type = -1

    /**
     * Taken from the common-used query, flipped after each successful set call, and passed to the
     * favorite popup to decide the value sent next.
     */
    private var isUsed: Boolean = false

    /**
     * Rebuilt from scratch before each immediate send from the mode or temperature popups.
     */
    private var mControlCmdList = arrayListOf<Cmd>()
    /**
     * Filled only by the add button in capture mode, in the order power, temperature, mode, mode
     * type, then posted whole on EventBus.
     */
    private var mEditCmdList = arrayListOf<Cmd>()
    /**
     * Holds at most one setTemp command, because every writer clears it before adding. Sends do
     * not empty it, so later batches and mode sends repeat the last temperature.
     */
    var mTempCmdList = arrayListOf<Cmd>()
    /**
     * Holds at most one power command. Like mTempCmdList, it keeps its value after a send.
     */
    var mOnOffCmdList = arrayListOf<Cmd>()
    /**
     * The latest command for each setting is kept here even when type is not 0, but only the add
     * button reads these four together.
     */
    var mTempCmd: Cmd? = null
    var mOnOffCmd: Cmd? = null
    var mModeCmd: Cmd? = null
    var mModeTypeCmd: Cmd? = null
    lateinit var mHandler: Handler
    /**
     * True from the moment a delayed batch is posted until it runs. While it is set, further
     * changes only update the lists and are picked up by that same send.
     */
    var isCmdRunning = false
    var property: MyDeviceProperty = MyDeviceProperty()
    var isOnOff = false
    /**
     * Cleared while device state is applied to the widgets, so that the switch's change listener
     * does not send that state back to the device.
     */
    var isNeedRequest = true
    /**
     * The temperature the screen currently holds. checkTempLimit compares it with minTemp and
     * maxTemp.
     */
    var vTemp = 0
    /**
     * This start value matches none of the mode branches, so until the device state arrives it
     * counts as a non-heating mode: 5 to 25 and the "on" background.
     */
    var currMode = "Cooling"
    var currModeType: String = ""
    private var deviceName: String? = null
    override fun layoutId() = R.layout.activity_water_control
    override fun initData() {
        type = intent.getIntExtra("intent_type", -1)
        wifiId = intent.getStringExtra("wifi_id")
        deviceId = intent.getStringExtra("device_id")
        bindId = intent.getIntExtra("bind_id", 0)
        deviceName = intent.getStringExtra("device_name")
        mHandler = Handler()
    }

    override fun initView() {
        // Capture mode shows the add button, hides the favorite menu and turns sending off. Device
        // mode does the reverse and shows the device name as the title.
        if (type == 0) {
            ivAddCmd.visibility = View.VISIBLE
            ivRight.visibility = View.GONE
            isNeedRequest = false
        } else {
            ivAddCmd.visibility = View.GONE
            ivRight.visibility = View.VISIBLE
            isNeedRequest = true
            tvTitleText.text = deviceName
        }
        ivBack.singleClickListener {
            finish()
        }
        ivRight.singleClickListener {
            showSetCommonPop()
        }
        // Adds only the commands that have been set, skipping nulls, so an untouched setting adds
        // nothing to the posted list.
        ivAddCmd.singleClickListener {
            mOnOffCmd?.run {
                mEditCmdList.add(this)
            }
            mTempCmd?.run {
                mEditCmdList.add(this)
            }
            mModeCmd?.run {
                mEditCmdList.add(this)
            }
            mModeTypeCmd?.run {
                mEditCmdList.add(this)
            }
            LoggerUtil.e(mEditCmdList.toString())
            EventBus.getDefault().post(mEditCmdList)
            finish()
        }
        // Also fires when initData-driven state sets isChecked in code, which is why the send
        // below is guarded by isNeedRequest.
        tbDeviceOnOff.setOnCheckedChangeListener { _, b ->
            mOnOffCmd = Cmd("Y_K_Q_control", if (b) "1" else "0")
            if (type != 0) {
                mOnOffCmdList.clear()
                mOnOffCmdList.add(mOnOffCmd!!)
                if (isNeedRequest) {
                    // Debounce: only the first change in a window schedules a send. Example: power
                    // on at t=0 and temperature 20 at t=1s gives one send at t=2s carrying
                    // [setTemp 20, Y_K_Q_control 1].
                    if (!isCmdRunning) {
                        isCmdRunning = true
                        // Clears every pending Handler task, so no earlier batch is still queued
                        // when this one is posted.
                        mHandler.removeCallbacksAndMessages(null)
                        // Pending temperature and power commands are sent together after a short delay
                        mHandler.postDelayed({
                            isCmdRunning = false
                            val cmd = arrayListOf<Cmd>()
                            cmd.addAll(mTempCmdList)
                            cmd.addAll(mOnOffCmdList)
                            if (cmd.size > 0) {
                                mViewModel.sendCommand(deviceId!!, wifiId!!, cmd)
                            }
                        }, 2000L)
                    }
                }
            }
            // The power state is recorded even in capture mode, so the background and popups
            // reflect it without any command being sent.
            isOnOff = b
            setBackgroundViaMode(b, currMode)
        }
        // Hides the indoor row of the temperature widget.
        temControlView.findViewById<LinearLayout>(R.id.llIndoorView).visibility = View.GONE
        // The first range is 5 to 25 in steps of 1. setTempMinMax replaces it once a mode is
        // known.
        temControlView.setMinMax(5, 25, 1)
        // Temperature changes from the widget go through the same two-second batch as power
        // changes and share isCmdRunning with them.
        temControlView.setOnTempChange(object : TempDeviceView.OnTempChange {
            override fun onChange(temp: String) {
                vTemp = temp.toInt()
                mTempCmd = Cmd("setTemp", temp)
                if (type != 0) {
                    mTempCmdList.clear()
                    mTempCmdList.add(Cmd("setTemp", temp))
                    if (isNeedRequest) {
                        if (!isCmdRunning) {
                            isCmdRunning = true
                            mHandler.removeCallbacksAndMessages(null)
                            mHandler.postDelayed({
                                isCmdRunning = false
                                val cmd = arrayListOf<Cmd>()
                                cmd.addAll(mTempCmdList)
                                cmd.addAll(mOnOffCmdList)
                                if (cmd.size > 0) {
                                    mViewModel.sendCommand(deviceId!!, wifiId!!, cmd)
                                }
                            }, 2000L)
                        }
                    }
                }
            }
        })
        temControlView.setOnTempClick(object : TempDeviceView.OnTempClick {
            override fun onClick(temp: Int) {
                showTempChose(temp)
            }
        })
        llMode.singleClickListener {
            showModeChose(currMode)
        }
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, ll_root)
    }

    private fun showSetCommonPop() {
        XPopup.Builder(this)
            .popupPosition(PopupPosition.Right) //右边
            .hasShadowBg(true)
            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
            .atView(rlRight)
            .asCustom(PopupFavoriteAdd(isUsed, this) {
                mViewModel.setCommonUsedDevice(bindId.toString(), if (isUsed) "0" else "1")
            })
            .show()
    }

    private fun showTempChose(temp: Int) {
        // The range is recomputed from the current mode before the popup opens, so the popup
        // receives up-to-date minTemp and maxTemp.
        setTempMinMax(currMode, currModeType)
        XPopup.Builder(this)
            .asCustom(PopTempSelect(this, minTemp, maxTemp, temp, isOnOff, currMode) { temp ->
                vTemp = temp
                temControlView.setTemp(temp)
                this.mTempCmd = Cmd("setTemp", temp.toString())
                if (type != 0) {
                    mTempCmdList.clear()
                    mTempCmdList.add(Cmd("setTemp", temp.toString()))
                    mControlCmdList.clear()
                    mControlCmdList.add(Cmd("setTemp", temp.toString()))
                    // The popup choice is sent right away as a one-command list, outside the
                    // two-second batch.
                    mViewModel.sendCommand(deviceId!!, wifiId!!, mControlCmdList)
                }
            })
            .show()

    }

    /**
     * Start values, changed by every setTempMinMax call. They match the heating fallback branch.
     */
    private var minTemp = 24
    private var maxTemp = 33
    private fun showModeChose(mode: String) {
        XPopup.Builder(this)
            .asCustom(
                PopWaterMode(
                    this,
                    property,
                    mode = mode,
                    isOnOff
                ) { mode, modeType ->
                    tvMode.text = getModeContent(mode)
                    tvModeType.text = getModeContent(modeType)
                    currMode = mode
                    currModeType = modeType
                    // Mode and mode type are each sent as their own command name with the value
                    // "1".
                    mModeCmd = Cmd(currMode, "1")
                    mModeTypeCmd = Cmd(modeType, "1")
                    // The order matters: the range is set first, then the held temperature is
                    // clamped to it, so that mTempCmdList holds the clamped value before it is
                    // added below.
                    setTempMinMax(currMode, currModeType)
                    checkTempLimit()
                    setBackgroundViaMode(isOnOff, currMode)
                    if (type != 0) {
                        mControlCmdList.clear()
                        mModeCmd?.let {
                            mControlCmdList.add(it)
                        }
                        mModeTypeCmd?.let {
                            mControlCmdList.add(it)
                        }
                        // Any pending temperature travels with the mode change. Example: switching
                        // to modeHeating with setHighWind clamps 30 up to 35 and sends
                        // [modeHeating 1, setHighWind 1, setTemp 35].
                        if (mTempCmdList.size > 0) {
                            mControlCmdList.addAll(mTempCmdList)
                        }
                        if (isNeedRequest) {
                            mViewModel.sendCommand(
                                deviceId!!,
                                wifiId!!,
                                mControlCmdList
                            )
                        }
                    }
                }).show()
    }

    override fun start() {
        // Without both ids nothing can be queried or sent, so the screen shows a data error and
        // closes at once.
        if (wifiId.isNullOrBlank() || deviceId.isNullOrBlank()) {
            HiToastUtils.showDataError()
            finish()
        } else {
            val deviceList = ArrayList<SimpleDeviceBean>()
            deviceList.add(
                SimpleDeviceBean(
                    deviceId!!, wifiId!!
                )
            )
            // The common-used state is only fetched in device mode, where the favorite menu is
            // visible.
            if (type != 0) {
                mViewModel.getCommonUsedDeviceInfo(bindId.toString())
            }
            mViewModel.queryDeviceProperty(deviceList)
        }
    }

    override fun initViewModelClz() = DeviceViewModel::class.java

    override fun subscribeObservable() {
        super.subscribeObservable()
        // isUsed changes only for resultCode 0; any other result leaves the current value.
        mViewModel.deviceCommonUsedInfo.observe(this, Observer {
            if (it.resultCode == 0) {
                isUsed = it.commonUsed == 1
            }
        })
        // After a successful toggle, the local flag flips and HomeUsedChangeEvent is posted for
        // other subscribers.
        mViewModel.setCommonData.observe(this, Observer {
            if (it) {
                isUsed = !isUsed
                EventBus.getDefault().post(HomeUsedChangeEvent())
            }
        })
        mViewModel.sendCommandData.observe(this, Observer {
        })
        mViewModel.deviceAbilityData.observe(this, Observer {
            if (it != null) {
                if (it.devicesProperties.isNotEmpty()) {
                    // Only the first property entry is used, because the query asks for this
                    // single device.
                    property = it.devicesProperties[0]
                    try {
                        // Sends are turned off while the widgets are filled from device state.
                        // Both the normal path and the catch turn them back on.
                        isNeedRequest = false
                        property.status?.setTemp?.toInt()?.let { setTemp ->
                            temControlView.setTemp(setTemp)
                        }
                        // A null setTemp throws here. The rest of the block is then skipped, and
                        // the catch re-enables sending.
                        vTemp = property.status?.setTemp?.toInt()!!
                        mTempCmd = Cmd("setTemp", property.status?.setTemp!!)
                        // AirConfig maps the property to a mode entry. modeTag becomes currMode
                        // and mode becomes currModeType; a null entry turns both into the text
                        // "null".
                        val mode = AirConfig.getCurrentWaterMode(property)
                        tvMode.text = getModeContent(mode?.modeTag.toString())
                        tvModeType.text = getModeContent(mode?.mode.toString())
                        currMode = mode?.modeTag.toString()
                        currModeType = mode?.mode.toString()
                        mModeCmd = Cmd(currMode, "1")
                        mModeTypeCmd = Cmd(currModeType, "1")
                        setBackgroundViaMode(isOnOff, currMode)
                        mode?.apply {
                            ivDeviceMode.setImageResource(this.img)
                        }
                        setTempMinMax(currMode, currModeType)
                        // Setting isChecked runs the switch listener, which stores mOnOffCmd and
                        // mOnOffCmdList but does not schedule a send while isNeedRequest is false.
                        tbDeviceOnOff.isChecked = property.status?.y_K_Q_control == "1"
                        isOnOff = property.status?.y_K_Q_control == "1"
                        mOnOffCmd = Cmd("Y_K_Q_control", property.status?.y_K_Q_control!!)
                        // Outlet and inlet values are converted by TempUtil to the user's unit and
                        // suffixed with its tag; a missing value leaves the text null.
                        tvOutletTemp.text =
                            property.status?.eTwo?.toFloat()?.run {
                                TempUtil.getTypeTemp(this).toString() + TempUtil.getTypeTag()
                            }
                        tvInletTemp.text =
                            property.status?.eTwi?.toFloat()?.run {
                                TempUtil.getTypeTemp(this).toString() + TempUtil.getTypeTag()
                            }
                        if (property.status?.sleep == "1") {
                            tvPumpSwitch.text = getString(R.string.on_c)
                        } else {
                            tvPumpSwitch.text = getString(R.string.off_c)
                        }
                        if (property.status?.alarmCode != null) {
                            // The alarm layout is only shown, never hidden here. The code is
                            // parsed as decimal and shown in uppercase hex, so "26" displays as
                            // 1A.
                            if (!property.status?.alarmCode.equals("0")) {
                                alarmLayout.visibility = View.VISIBLE
                                tvAlarmCode.text =
                                    getString(R.string.equipment_failure_code) + ": " + property.status?.alarmCode?.toInt()
                                        ?.toString(16)
                                        ?.uppercase(Locale.ROOT)
                            }
                        }
                        isNeedRequest = true
                    } catch (e: Exception) {
                        isNeedRequest = true
                    }

                }
            }
        })
    }

    /**
     * Also overwrites currMode. When power is off, the off background is used whatever the mode;
     * when it is on, only modeHeating uses the hot drawable.
     */
    fun setBackgroundViaMode(isOn: Boolean, mode: String) {
        currMode = mode
        if (isOn) {
            when (mode) {
                "modeRefrigeration" -> {
                    ll_root.background = resources.getDrawable(R.drawable.shape_device_bg_on)
                }
                "modeHeating" -> {
                    ll_root.background = resources.getDrawable(R.drawable.shape_device_bg_hot)
                }
                else -> {
                    ll_root.background = resources.getDrawable(R.drawable.shape_device_bg_on)
                }
            }
        } else {
            ll_root.background = resources.getDrawable(R.drawable.shape_device_bg_off)
        }
    }

    /**
     * Ranges: heating with setLowWind or setMediumWind gives 20 to 55, heating with setHighWind
     * gives 35 to 75, other heating types give 24 to 33, and every other mode gives 5 to 25.
     */
    fun setTempMinMax(mode: String, modeType: String) {
        when (mode) {
            "modeHeating" -> {
                when (modeType) {
                    "setMediumWind" -> {
                        minTemp = 20
                        maxTemp = 55
                    }
                    "setLowWind" -> {
                        minTemp = 20
                        maxTemp = 55
                    }
                    "setHighWind" -> {
                        minTemp = 35
                        maxTemp = 75
                    }
                    else -> {
                        minTemp = 24
                        maxTemp = 33
                    }
                }
            }
            else -> {
                minTemp = 5
                maxTemp = 25
            }
        }
        // The widget's range is updated in the same call, so the dial and the popup always use the
        // same limits.
        temControlView.setMinMax(minTemp, maxTemp, 1)
    }

    /**
     * Example: with vTemp 40 after switching to a 5–25 mode, vTemp becomes 25 and both temperature
     * commands are rebuilt. A value already in range only refreshes the widget.
     */
    private fun checkTempLimit() {
        if (vTemp > maxTemp) {
            vTemp = maxTemp
            mTempCmd = Cmd("setTemp", vTemp.toString())
            mTempCmdList.clear()
            mTempCmdList.add(Cmd("setTemp", vTemp.toString()))
        } else if (vTemp < minTemp) {
            vTemp = minTemp
            mTempCmd = Cmd("setTemp", vTemp.toString())
            mTempCmdList.clear()
            mTempCmdList.add(Cmd("setTemp", vTemp.toString()))
        }
        temControlView.setTemp(vTemp)
    }

    /**
     * Returns the display text for a mode or mode-type key; an unknown key gives an empty string.
     */
    fun getModeContent(str: String) =
        when (str) {
            "modeHeating" -> getString(R.string.heating)
            "modeRefrigeration" -> getString(R.string.refrigeration_cooling)
            "setAutomatic" -> getString(R.string.swimming_pond)
            "setMediumWind" -> getString(R.string.wind_disk)
            "setLowWind" -> getString(R.string.floor_heating)
            "setHighWind" -> getString(R.string.hot_water)
            else -> ""
        }

    /**
     * Registered in onStart and unregistered in onStop, so EventBus delivers events only while the
     * screen is visible.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * DeviceStateChange is posted only on the system back path, after the default back handling
     * has run.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        EventBus.getDefault().post(DeviceStateChange())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMode(data: Mode) {

    }
}
