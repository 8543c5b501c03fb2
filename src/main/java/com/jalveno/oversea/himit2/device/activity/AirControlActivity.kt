/*
 * Shows one air conditioner's state and lets the user change it, either by sending each change to
 * the device at once (type other than 0) or, in add-command mode (type 0), by collecting the
 * latest command for each setting and posting the list over EventBus when the user confirms. start
 * checks the intent ids and asks DeviceViewModel for the device property. The deviceAbilityData
 * observer fills the widgets and the mXxxCmd fields from that property, and DeviceStatusMessage
 * pushes later refresh them. Mode choices made in PopAirMode come back as Mode events handled by
 * refreshMode(Mode). isNeedRequest is set false while the screen itself writes device values into
 * the widgets, and isOnOff gates temperature edits.
 */
package com.jalveno.oversea.himit2.device.activity

import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.hi.base.base.BaseVmActivity
import com.hi.base.event.DeviceStateChange
import com.hi.base.event.HomeUsedChangeEvent
import com.hi.base.global.DoElse
import com.hi.base.global.Else
import com.hi.base.global.NotDoElse
import com.hi.base.utils.HiToastUtils
import com.hi.base.utils.StatusBarUtil
import com.hi.common.view.ecogallery.EcoGalleryAdapterView
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.hismart.networks.request.device.model.MyDeviceProperty
import com.zalmevik.juconnect.hismart.networks.request.device.model.SimpleDeviceBean
import com.zalmevik.juconnect.hismart.networks.request.message.model.DeviceStatusMessage
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Cmd
import com.zalmevik.juconnect.hismart.networks.request.scene.model.body.CmdList
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.adapter.GearAdapter
import com.jalveno.oversea.himit2.device.config.AirConfig
import com.jalveno.oversea.himit2.device.config.Mode
import com.jalveno.oversea.himit2.device.entity.AirMode
import com.jalveno.oversea.himit2.device.model.DeviceViewModel
import com.jalveno.oversea.himit2.device.pop.PopAirMode
import com.jalveno.oversea.himit2.device.pop.PopTempSelect
import com.jalveno.oversea.himit2.device.pop.PopupFavoriteAdd
import com.jalveno.oversea.himit2.device.widget.TempDeviceView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import kotlinx.android.synthetic.main.activity_air_control.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AirControlActivity : BaseVmActivity<DeviceViewModel>() {

    private var isUsed: Boolean = false
    private var bindId: Int? = null
    var deviceId: String? = null
    private var deviceName: String? = null
    var wifiId: String? = null
    private var cmdList: ArrayList<CmdList>? = null
    private var mEditCmdList : ArrayList<Cmd>? = null
    var mOnOffCmd: Cmd? = null
    var mTempCmd: Cmd? = null
    private var mModeCmd: Cmd? = null
    private var mModeWindCmd: Cmd? = null
    private var mModeWindDireCmd: Cmd? = null
    private var mModeWindFeelCmd: Cmd? = null
    /**
     * Read from the "intent_type" extra with a default of -1; every sendCommand call here is
     * skipped when it is 0, and handleSkillSetting acts only when it is 1.
     */
    var type = -1//-1:控制 0:添加控制指令
    private var property: MyDeviceProperty? = null

    var mControlCmdList = ArrayList<Cmd>()
    /**
     * Holds at most one pending setTemp command; refreshMode(Mode) appends it to the mode-change
     * request, so a clamp or picker choice travels with the next mode change.
     */
    var mTempCmdList = ArrayList<Cmd>()
    var mOnOffCmdList = ArrayList<Cmd>()
    /**
     * The switch listener reads this flag; it is cleared while device data is written into the
     * widgets and set back to true afterwards, also in the catch blocks.
     */
    var isNeedRequest = true
    var isOnOff = false
    /**
     * Last known target temperature; it is restored to the view when the picker is cancelled and
     * clamped by setTempMinMax.
     */
    var vTemp = 20
    /**
     * Holds the mode's display tag, not its command key, because mode checks compare it with
     * localized string resources.
     */
    var currMode = ""
    var mGearList = arrayListOf<AirMode>()
    var mGearCmdList = arrayListOf<Cmd>()
    var mGearCmd : Cmd? = null
    /**
     * Index into mGearList; it starts at 0, which is the auto entry once setGear has built the
     * list.
     */
    var mGearPosition = 0
    var isFlip = false // 手动翻转
    var isCmdRunning = false
    /**
     * Set only when functions.is_baffle is "1"; setGear does nothing and the gear command is left
     * out of the add-mode list while it is false.
     */
    var baffleAbility = false
    /**
     * Defaults used until getTempMinMax overwrites them from the property's limits; they are not
     * reset between modes, so a mode whose limits are absent keeps the previous values.
     */
    private var minTemp = 16
    private var maxTemp = 32

    /**
     * Created in initData on the activity's thread; the temperature picker posts its send through
     * it so the request runs after the current message.
     */
    lateinit var mHandler: Handler
    override fun layoutId(): Int {
        return R.layout.activity_air_control
    }

    /**
     * Reads the launch extras; bind_id falls back to 0, so bindId is never null after this, while
     * wifiId and deviceId may still be null and are checked in start.
     */
    override fun initData() {
        mHandler = Handler()
        type = intent.getIntExtra("intent_type", -1)
        wifiId = intent.getStringExtra("wifi_id")
        deviceId = intent.getStringExtra("device_id")
        bindId = intent.getIntExtra("bind_id", 0)
        deviceName = intent.getStringExtra("device_name")
        // The layout's default title stays when no name is passed.
        if (!StringUtils.isEmpty(deviceName)) {
            tvTitleText.text = deviceName
        }
        cmdList = intent.getSerializableExtra("cmd_list") as ArrayList<CmdList>?
        mEditCmdList = arrayListOf()
    }

    override fun initView() {
        val isAddCmdMode = type == 0
        // In add-command mode the confirm icon replaces the favourite icon; the elseLet block
        // holds the control-mode layout.
        val addCmdResult: Else = if (isAddCmdMode) {
            ivAddCmd.visibility = View.VISIBLE
            ivRight.visibility = View.GONE
            NotDoElse(isAddCmdMode)
        } else {
            DoElse(isAddCmdMode)
        }
        addCmdResult.elseLet {
            ivAddCmd.visibility = View.GONE
            ivRight.visibility = View.VISIBLE
        }
        // Rebuilds the command list in a fixed order: mode, wind, wind feel, wind direction,
        // temperature, power. Any command still null is skipped, so a device that reported only
        // mode and power yields [mode, onOff].
        ivAddCmd.singleClickListener {
            mEditCmdList?.clear()
            mModeCmd?.apply {
                mEditCmdList?.add(this)
            }

            mModeWindCmd?.apply {
                mEditCmdList?.add(this)
            }

            mModeWindFeelCmd?.apply {
                mEditCmdList?.add(this)
            }

            mModeWindDireCmd?.apply {
                mEditCmdList?.add(this)
            }

            mTempCmd?.apply {
                mEditCmdList?.add(this)
            }

            mOnOffCmd?.apply {
                mEditCmdList?.add(this)
            }
            // The gear command is included only for baffle-capable devices that are switched on.
            if (baffleAbility && tbDeviceOnOff.isChecked) {
                mGearCmd?.let { mEditCmdList?.add(it) }
            }

            LoggerUtil.e(mEditCmdList.toString())
            // Posts the list itself as the event, then closes this screen.
            EventBus.getDefault().post(mEditCmdList)
            finish()
        }
        ivBack.singleClickListener {
            finish()
        }
        ivRight.singleClickListener {
            showSetCommonPop()
        }
        // Does nothing until the property has loaded; the chosen option returns as a Mode event.
        llMode.singleClickListener {
            property?.run {
                var modes = AirConfig.getMode(this)
                showMode(modes)
            }
        }
        llWind.singleClickListener {
            property?.run {
                var modes = AirConfig.getWindMode(this)
                showMode(modes)
            }
        }
        llWindDirect.singleClickListener { }
        // The switch records the new power state (isOnOff, background, baffle row) and queues the
        // command; nothing is sent while the screen itself fills the switch (isNeedRequest false).
        tbDeviceOnOff.setOnCheckedChangeListener(AirControlPowerSwitchListener(this))
        // Starts from 16 to 32 in steps of 1 with a "--" placeholder; the real range and value
        // arrive with the property.
        temControlView.setMinMax(16, 32, 1)
        temControlView.tvTemp?.text = "--"
        temControlView.setOnTempChange(object : TempDeviceView.OnTempChange {
            override fun onChange(temp: String) {
                // Edits are ignored while the unit is off. temp.toInt() throws on non-numeric
                // text, and the command keeps the raw string.
                if (!isOnOff) return
                vTemp = temp.toInt()
                mTempCmd = Cmd("setTemp", temp)
                mTempCmdList.clear()
                mTempCmdList.add(Cmd("setTemp", temp))
                if (type != 0) {
                    mViewModel.sendCommand(deviceId!!, wifiId!!, arrayListOf(Cmd("setTemp", temp)))
                }
            }
        })

        temControlView.setOnTempClick(object : TempDeviceView.OnTempClick {
            override fun onClick(temp: Int) {
                showTempChose(temp)
            }
        })
        // Starts with an empty list; setGear installs a new adapter whenever it rebuilds the
        // gears.
        ecoGallery.adapter = GearAdapter(mGearList)
        ecoGallery.setCallbackDuringFling(false)
        ecoGallery.setOnItemSelectedListener(object : EcoGalleryAdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: EcoGalleryAdapterView<*>?, view: View?, position: Int, id: Long) {
                // setGear calls setSelection with the stored index; when the callback reports that
                // same index it returns here, so rebuilding the list does not resend the gear.
                if (position == mGearPosition) return
                mGearPosition = position
                // The command value is the entry's mode string, e.g. position 2 sends "2" and
                // position 0 sends "1" for auto.
                mGearCmd = Cmd("windFeflectorPosition_1", mGearList[position].mode)
                if (type != 0) {
                    mViewModel.sendCommand(deviceId!!, wifiId!!, arrayListOf(mGearCmd!!))
                }
            }

            override fun onNothingSelected(parent: EcoGalleryAdapterView<*>?) {
            }
        })
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, ll_root)
    }

    /**
     * On confirm it requests the opposite of the current favourite state ("0" when already used,
     * otherwise "1"); isUsed flips only when setCommonData reports success.
     */
    private fun showSetCommonPop() {
        XPopup.Builder(this)
            .popupPosition(PopupPosition.Right)
            .hasShadowBg(true)
            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
            .atView(rlRight)
            .asCustom(PopupFavoriteAdd(isUsed, this) {
                mViewModel.setCommonUsedDevice(bindId.toString(), if (isUsed) "0" else "1")
            }).show()
    }

    /**
     * Refreshes minTemp and maxTemp for the current mode first, so the picker opens with that
     * mode's range.
     */
    private fun showTempChose(temp: Int) {
        getTempMinMax(currMode)
        var tempPop = XPopup.Builder(this)
            .asCustom(
                PopTempSelect(this, minTemp, maxTemp, temp, isOnOff, currMode) {
                    // A null result means the picker was dismissed without a value; the view is
                    // reset to the last known temperature.
                    if (it == null) {
                        isFlip = true
                        temControlView.setTemp(vTemp)
                    } else {
                        // A choice made while the unit is off is dropped. Otherwise it replaces
                        // any queued temperature and, in control mode, is sent through mHandler.
                        if (isOnOff) {
                            isNeedRequest = false
                            val changeCmd = Cmd("setTemp",it.toString())
                            mTempCmdList.clear()
                            mTempCmdList.add(changeCmd)

                            vTemp = it
                            temControlView.setTemp(vTemp)
                            if (type!=0) {
                                mHandler.post {
                                    mViewModel.sendCommand(deviceId!!,wifiId!!, arrayListOf(Cmd("setTemp",it.toString())))
                                }
                            }
                        }
                    }
                }
            )
        tempPop.show()
    }

    /**
     * Both ids are required; without them a data-error toast is shown and the screen closes before
     * any request.
     */
    override fun start() {
        if (wifiId.isNullOrBlank() || deviceId.isNullOrBlank()) {
            HiToastUtils.showDataError()
            finish()
        } else {
            var list = ArrayList<SimpleDeviceBean>()
            list.add(SimpleDeviceBean(deviceId!!, wifiId!!))
            // The favourite state matters only in control mode, because the favourite icon is
            // hidden in add mode.
            if (type != 0) {
                mViewModel.getCommonUsedDeviceInfo(bindId.toString())
            }
            mViewModel.queryDeviceProperty(list)
        }
    }

    /**
     * PopAirMode gets the power state and current mode; the selection comes back through
     * refreshMode(Mode).
     */
    private fun showMode(modes: ArrayList<Mode>) {
        XPopup.Builder(this)
            .hasShadowBg(true)
            .popupPosition(PopupPosition.Bottom)
            .asCustom(
                PopAirMode(this, modes, isOnOff, currMode)
            ).show()
    }

    override fun initViewModelClz(): Class<DeviceViewModel> = DeviceViewModel::class.java
    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.deviceCommonUsedInfo.observe(this, Observer {
            it?.run {
                // Only a resultCode of 0 updates the favourite flag; commonUsed 1 means favourite.
                if (resultCode == 0) {
                    isUsed = commonUsed == 1
                }
            }
        })

        mViewModel.setCommonData.observe(this, Observer {
            it.run {
                // A true result means the toggle request succeeded, so the local flag flips and
                // the home screen is told to refresh.
                if (this) {
                    isUsed = !isUsed
                    EventBus.getDefault().post(HomeUsedChangeEvent())
                }
            }
        })

        mViewModel.sendCommandData.observe(this, Observer { })

        // Only the first property in the response is used. Any exception, such as a null setTemp
        // or y_K_Q_control hit by !! or a non-numeric value, skips the rest of the fill but still
        // restores isNeedRequest.
        mViewModel.deviceAbilityData.observe(this, Observer { detail ->
            if (detail == null || detail.devicesProperties == null || detail.devicesProperties.isEmpty()) return@Observer
            try {
                property = detail.devicesProperties[0]
                isNeedRequest = false
                // The gear command is seeded from the reported deflector position so that setGear
                // below can select it.
                property?.functions?.is_baffle?.run {
                    if (property?.functions?.is_baffle == "1") {
                        baffleAbility = true
                        baffleLayout.visibility = View.VISIBLE
                        property?.status?.windFeflectorPosition_1?.let {
                            mGearCmd = Cmd("windFeflectorPosition_1", it)
                        }
                    }
                }
                temControlView.setTemp(property!!.status!!.setTemp!!.toInt())
                // Indoor temperature is hidden when composing commands and shown with the reported
                // suction-air value otherwise.
                if (type == 0) {
                    temControlView.findViewById<LinearLayout>(R.id.llIndoorView).visibility = View.GONE
                } else {
                    temControlView.findViewById<LinearLayout>(R.id.llIndoorView).visibility = View.VISIBLE
                    property?.status?.suctionAirTemp?.run {
                        temControlView.setIndoorTemp(this)
                    }
                }
                vTemp = property!!.status!!.setTemp!!.toInt()
                mTempCmd = Cmd("setTemp", property!!.status!!.setTemp!!)

                val currentMode = AirConfig.getCurrentMode(property!!)
                tvDeviceMode.text = currentMode?.modeTag
                currMode = currentMode?.modeTag.toString()
                setBackgroundViaMode(isOnOff,currMode)
                // Passing the reported gear value makes setGear select its index, e.g. "4" selects
                // position 3.
                mGearCmd?.let { cmd ->
                    cmd.cmdValue?.let { setGear(currMode, it) }
                }
                currentMode?.let {
                    ivDeviceMode.setImageResource(it.img)
                }
                // Set while isNeedRequest is false so that filling the switch does not send a
                // power command.
                tbDeviceOnOff.isChecked = property?.status?.y_K_Q_control == "1"
                isOnOff = property?.status?.y_K_Q_control == "1"
                baffleLayout.visibility = if (isOnOff && baffleAbility) View.VISIBLE else View.INVISIBLE
                mOnOffCmd = Cmd("Y_K_Q_control", property!!.status!!.y_K_Q_control!!)

                tvWindMode.text = AirConfig.getCurrentWindMode(property!!)?.modeTag
                AirConfig.getCurrentWindMode(property!!)
                    ?.let { ivWindMode.setImageResource(it.img) }
                mModeCmd = Cmd(AirConfig.getCurrentMode(property!!)!!.mode, "1")
                // With no wind modes the row is hidden and mModeWindCmd stays null, so no wind
                // command is added in add mode.
                if(AirConfig.getWindMode(property!!).size==0){
                    llWind.visibility= View.INVISIBLE
                }else{
                    mModeWindCmd =
                        Cmd(AirConfig.getCurrentWindMode(property!!)!!.mode, "1")
                }
                // Only a present, non-"0" alarm code triggers the banner, and only in control
                // mode; mode, wind and temperature controls are then disabled. The code is parsed
                // as decimal, so "26" shows as "1A".
                if (property?.status?.alarmCode != null && property?.status?.alarmCode != "0") {
                    if (type != 0) {
                        alarmLayout.visibility = View.VISIBLE
                        // alarm code is shown in upper-case hexadecimal
                        tvAlarmCode.text = "${getString(R.string.equipment_failure_code)}: ${
                            property?.status?.alarmCode?.toInt()?.toString(16)?.uppercase()
                        }"
                        llMode.isEnabled = false
                        llWind.isEnabled = false
                        temControlView.disableAllView()
                    }
                }

                // Must run before setTempMinMax because it sets the temperature offsets that
                // getTempMinMax uses.
                handleSkillSetting()
                setTempMinMax(currMode)
                isNeedRequest = true
            } catch (e: Exception) {
                isNeedRequest = true
            }
        })
    }

    /**
     * Events are received only between onStart and onStop; popups shown over this screen post
     * while it is still started.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Builds one request from the selected option's modeType; an unknown type adds nothing but
     * still sends in control mode, with only any queued temperature.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMode(data: Mode) {
        val list = arrayListOf<Cmd>()
        // A main-mode change also recolours the background, rebuilds the gear list with its
        // current position and re-clamps the temperature, which may queue a setTemp. For example,
        // with vTemp at 30 and a new mode maximum of 28, "setTemp 28" joins this request.
        if (data.modeType == "Mode") {
            tvDeviceMode.text = data.modeTag
            ivDeviceMode.setImageResource(data.img)
            mModeCmd = Cmd(data.mode,"1")
            setBackgroundViaMode(isOnOff,data.modeTag)
            setGear(data.modeTag, "")
            list.add(mModeCmd!!)
            setTempMinMax(data.modeTag)

        }
        if (data.modeType == "Wind_Mode") {
            tvWindMode.text = data.modeTag
            ivWindMode.setImageResource(data.img)
            mModeWindCmd = Cmd(data.mode,"1")
            list.add(mModeWindCmd!!)
        }
        if (data.modeType == "Wind_Direct") {
            tvWindD.text = data.modeTag
            ivWindD.setImageResource(data.img)
            mModeWindDireCmd = Cmd(data.mode,"1")
            list.add(mModeWindDireCmd!!)
        }
        // Wind-feel choices change no widget; they only store the command.
        if (data.modeType == "Wind_Feel") {
            mModeWindFeelCmd = Cmd(data.mode,"1")
            list.add(mModeWindFeelCmd!!)
        }
        if (type != 0) {
            // Carries any temperature queued by setTempMinMax, the temperature picker or the +/-
            // buttons in the same request as the mode change.
            if (mTempCmdList.size>0) {
                list.addAll(mTempCmdList)
            }
            mViewModel.sendCommand(deviceId!!, wifiId!!, list)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMode(event: DeviceStatusMessage) {
        if (event.deviceid != deviceId)
            return
        isNeedRequest = false
        try {
            var mDeviceMsgStatus = JsonParser().parse(event.status).asJsonObject.get("status").asString
            var gsonProperty = Gson().fromJson(mDeviceMsgStatus, MyDeviceProperty.StatusBean::class.java)
            temControlView.setTemp(gsonProperty.setTemp!!.toInt())
            // The indoor reading is updated only after the initial property has loaded.
            property?.run {
                gsonProperty.suctionAirTemp?.run {
                    temControlView.setIndoorTemp(this)
                }
            }

            vTemp = gsonProperty.setTemp!!.toInt()
            mTempCmd = Cmd("setTemp", gsonProperty.setTemp!!)
            property?.status = gsonProperty

            // property!! throws when a push arrives before the initial query completes; the catch
            // then only restores isNeedRequest. This path leaves baffle, alarm and mOnOffCmd as
            // they were.
            val currentMode = AirConfig.getCurrentMode(property!!)
            tvDeviceMode.text = currentMode?.modeTag
            currMode = currentMode?.modeTag.toString()
            setTempMinMax(currMode)
            setBackgroundViaMode(isOnOff, currMode)
            setGear(currMode, "")
            currentMode?.let {
                ivDeviceMode.setImageResource(it.img)
            }

            tbDeviceOnOff.isChecked = property?.status?.y_K_Q_control == "1"
            isOnOff = property?.status?.y_K_Q_control == "1"

            tvWindMode.text = AirConfig.getCurrentWindMode(property!!)?.modeTag
            AirConfig.getCurrentWindMode(property!!)
                ?.let { ivWindMode.setImageResource(it.img) }

            isNeedRequest = true
        } catch (e: Exception) {
            isNeedRequest = true
        }
    }


    /**
     * Also stores the mode tag in currMode, with null becoming "".
     */
    fun setBackgroundViaMode(isOn: Boolean, mode: String?) {
        currMode = mode ?: ""
        // When on, the drawable is chosen by comparing the tag with localized mode names; an
        // unmatched tag gets the same drawable as mode_ref. The elseLet block sets the off
        // background when the unit is off.
        val onResult: Else = if (isOn) {
            when {
                mode == getString(R.string.mode_ref) -> {
                    ll_root.background =
                        resources.getDrawable(R.drawable.shape_device_bg_on)
                }
                mode == getString(R.string.mode_heat) -> {
                    ll_root.background =
                        resources.getDrawable(R.drawable.shape_device_bg_hot)
                }
                (mode == getString(R.string.mode_fan) || mode == getString(R.string.mode_auto)) -> {
                    ll_root.background =
                        resources.getDrawable(R.drawable.shape_device_bg_normal)
                }
                mode == getString(R.string.mode_dry) -> {
                    ll_root.background =
                        resources.getDrawable(R.drawable.shape_device_bg_dry)
                }
                else -> {
                    ll_root.background =
                        resources.getDrawable(R.drawable.shape_device_bg_on)
                }
            }
            NotDoElse(isOn)
        } else {
            DoElse(isOn)
        }
        onResult.elseLet {
            ll_root.background = resources.getDrawable(R.drawable.shape_device_bg_off)
        }
    }


    /**
     * Only for baffle-capable devices. It rebuilds the gear list as auto ("1") followed by values
     * "0", "2", "4", "6" and "8"; heat and fan add "10" and "12", giving 8 entries instead of 6.
     */
    fun setGear(mode:String?, cmd:String) {
        if (baffleAbility) {
            mGearList.clear()
            val lable = getString(R.string.angle)
            mGearList.add(
                AirMode("1", R.mipmap.ic_device_air_baffle_auto, getString(R.string.mode_auto))
            )
            mGearList.add(AirMode("0", R.mipmap.ic_device_air_baffle_1, "1st $lable"))
            mGearList.add(AirMode("2", R.mipmap.ic_device_air_baffle_2, "2st $lable"))
            mGearList.add(AirMode("4", R.mipmap.ic_device_air_baffle_3, "3st $lable"))
            mGearList.add(AirMode("6", R.mipmap.ic_device_air_baffle_4, "4st $lable"))
            mGearList.add(AirMode("8", R.mipmap.ic_device_air_baffle_5, "5st $lable"))
            if (mode == getString(R.string.mode_heat) || mode == getString(R.string.mode_fan)
            ) {
                mGearList.add(AirMode("10", R.mipmap.ic_device_air_baffle_6, "6st $lable"))
                mGearList.add(AirMode("12", R.mipmap.ic_device_air_baffle_7, "7st $lable"))
            }
            // An empty cmd keeps the current position; a value that is not in the list makes
            // indexOfFirst return -1.
            if (cmd.isNotEmpty()) {
                mGearPosition = mGearList.indexOfFirst { it.mode == cmd }
            }
            // Positions 6 and 7 exist only in heat and fan. In any other mode the selection is
            // pulled back to position 5, and in control mode that position's value ("8") is sent
            // to the device.
            if (mGearPosition > 5 && mode != getString(R.string.mode_heat) && mode != getString(
                    R.string.mode_fan
                )
            ) {
                mGearPosition = 5
                var cmd_Value = mGearList[5].mode
                Cmd("windFeflectorPosition_1", cmd_Value).also { mGearCmd = it }.run {
                    val list: ArrayList<Cmd> = arrayListOf()
                    list.add(this)
                    if (type != 0 && list.size > 0)
                        mViewModel.sendCommand(deviceId!!, wifiId!!, list)
                }
            }
            ecoGallery.adapter = GearAdapter(mGearList)
            ecoGallery.setSelection(mGearPosition)

        }
    }

    /**
     * Applies the current mode's range to the view and clamps vTemp into it. The queue is cleared
     * first, so it holds a setTemp only when clamping happened: with max 30 and vTemp 32, vTemp
     * becomes 30 and "setTemp 30" is queued.
     */
    private fun setTempMinMax(mode: String?) {
        getTempMinMax(mode)
        temControlView.setMinMax(minTemp, maxTemp, 1)
        mTempCmdList.clear()
        if (vTemp > maxTemp) {
            vTemp = maxTemp
            mTempCmd = Cmd("setTemp", vTemp.toString())
            mTempCmdList.add(Cmd("setTemp", maxTemp.toString()))
        } else if (vTemp < minTemp) {
            vTemp = minTemp
            mTempCmd = Cmd("setTemp", vTemp.toString())
            mTempCmdList.add(Cmd("setTemp", minTemp.toString()))
        }
        temControlView.setTemp(vTemp)
    }

    /**
     * Auto uses the refrigeration limits without offsets. Heat uses heatLowLimit and heatUpLimit
     * minus heatingTempOffset when both are present, and otherwise the refrigeration limits. All
     * other modes use refrigerationLowLimit plus coolingTempOffset, so "16" with an offset of 2
     * gives a minimum of 18.
     */
    private fun getTempMinMax(mode: String?) {
        if (mode == getString(R.string.mode_auto)) {
            property?.functions?.let {
                it.refrigerationLowLimit?.let { minTemp = it.toInt() }
                it.refrigerationUpLimit?.let { maxTemp = it.toInt() }
            }

        } else if (mode == getString(R.string.mode_heat)) {
            if (property?.functions?.heatUpLimit != null && property?.functions?.heatLowLimit != null) {
                property?.functions?.let {
                    it.heatLowLimit?.let { minTemp = it.toInt() }
                    it.heatUpLimit?.let { maxTemp = it.toInt() - heatingTempOffset }
                }
            } else {
                property?.functions?.let {
                    if (it.refrigerationLowLimit != null && it.refrigerationUpLimit != null) {
                        it.refrigerationLowLimit?.let { minTemp = it.toInt() + coolingTempOffset }
                        it.refrigerationUpLimit?.let { maxTemp = it.toInt() }
                    }
                }
            }
        } else {
            property?.functions?.let {
                if (it.refrigerationLowLimit != null && it.refrigerationUpLimit != null) {
                    it.refrigerationLowLimit?.let { minTemp = it.toInt() + coolingTempOffset }
                    it.refrigerationUpLimit?.let { maxTemp = it.toInt() }
                }
            }
        }
    }

    /**
     * Both stay 0 until handleSkillSetting reads them from the status.
     */
    private var coolingTempOffset = 0
    private var heatingTempOffset = 0

    /**
     * When type is 1, set bits in the status options disable controls: bit 0x10 of option2
     * disables the mode row, bit 0x80 of option3 the wind row, and bit 0x20 of option3 the
     * temperature view.
     */
    private fun handleSkillSetting() {
        if (type == 1) {
            val f2: Int? = property?.status?.functionSet2_option2?.toInt()?.and(0x10)
            f2?.let {
                if (it > 0) {
                    llMode.isEnabled = false
                }
            }
            val f3: Int? = property?.status?.functionSet3_option3?.toInt()?.and(0x80)
            f3?.let {
                if (it > 0) {
                    llWind.isEnabled = false
                }
            }
            val f3_ext: Int? = property?.status?.functionSet3_option3?.toInt()?.and(0x20)
            f3_ext?.let {
                if (it>0){
                    temControlView.disableAllView()
                }
            }
        }
        // The high nibble gives the cooling offset and the low nibble the heating offset, so a
        // value of 35 (0x23) gives cooling 2 and heating 3.
        property?.status?.functionSet13_option13?.toInt()?.let {
            coolingTempOffset = (it and 0xF0) shr 4
        }
        property?.status?.functionSet13_option13?.toInt()?.let {
            heatingTempOffset = it and 0x0F
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * DeviceStateChange is posted only on system back; the toolbar back icon just finishes.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        EventBus.getDefault().post(DeviceStateChange())
    }
}
