/*
 * Runs an air-conditioner control screen whose state (mode, wind speed, temperature, power and
 * vane position) lives only in this activity's fields. start() seeds the defaults through
 * initAirData(), and setBackgroundViaMode() then recolors the root and rebuilds the vane gallery.
 * The mode and wind rows open PopAirMode with a freshly built Mode list. refreshMode() applies
 * Mode events from the EventBus, and it receives them only between onStart and onStop. The
 * temperature view reports changes into vTemp, and tapping it opens PopTempSelect, whose result is
 * written back to the view.
 */
package com.jalveno.oversea.himit2.device.activity

import android.util.Log
import android.view.View
import android.widget.LinearLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.hi.base.base.BaseVmActivity
import com.hi.base.extentions.singleClickListener
import com.hi.base.global.DoElse
import com.hi.base.global.Else
import com.hi.base.global.NotDoElse
import com.hi.base.utils.StatusBarUtil
import com.hi.common.view.ecogallery.EcoGalleryAdapterView
import com.zalmevik.juconnect.core.global.Paths
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.adapter.GearAdapter
import com.jalveno.oversea.himit2.device.config.Mode
import com.jalveno.oversea.himit2.device.entity.AirMode
import com.jalveno.oversea.himit2.device.model.DeviceViewModel
import com.jalveno.oversea.himit2.device.pop.PopAirMode
import com.jalveno.oversea.himit2.device.pop.PopTempSelect
import com.jalveno.oversea.himit2.device.widget.TempDeviceView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition

import kotlinx.android.synthetic.main.activity_air_control.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 空调
 */
@Route(path = Paths.Device.AirControlExperienceActivity)
class AirControlExperienceActivity : BaseVmActivity<DeviceViewModel>() {

    override fun layoutId(): Int {
        return R.layout.activity_air_control
    }


    /**
     * 是否具有风口摆页控制
     */
    private var baffleAbility = false

    /**
     * 风口当前位置
     */
    private var mGearPosition = 0

    /**
     * 温度
     */
    private var vTemp = 25

    // 资源在构造时尚不可用，未设置时再读取默认的制冷模式
    private var currModeValue: String? = null
    /**
     * The getter falls back to the cooling label until a value is set. Because currModeValue
     * starts null, reading currMode before any assignment yields the mode_ref string.
     */
    private var currMode: String
        get() = currModeValue ?: getString(R.string.mode_ref)
        set(value) {
            currModeValue = value
        }

    /**
     * 开关状态
     */
    private var isOnOff = true

    /**
     * Backs the GearAdapter. setBackgroundViaMode() clears and refills it each time, so its size
     * is either 6 or 8 entries once it has been built.
     */
    private var mGearList: ArrayList<AirMode> = ArrayList()


    override fun onStart() {
        super.onStart()
        // Registration is paired with the unregister in onStop(), so refreshMode() is only called
        // while the screen is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }


    override fun initData() {
        tvTitleText.text = getString(R.string.air_conditioner)
    }

    override fun initView() {
        ivAddCmd.visibility = View.GONE
        ivRight.visibility = View.GONE
        ivAddCmd.singleClickListener { }
        ivBack.singleClickListener {
            finish()
        }

        llMode.singleClickListener {
            showMode(getMode())
        }
        llWind.singleClickListener {
            showMode(getWindSpeed())
        }
        llWindDirect.singleClickListener {

        }

        // Flipping the switch stores the new power state and redraws with the current mode. That
        // redraw also rebuilds the vane list and reapplies mGearPosition.
        tbDeviceOnOff.setOnCheckedChangeListener { _, isChecked ->
            LoggerUtil.e(isChecked.toString())
            isOnOff = isChecked
            setBackgroundViaMode(isChecked, currMode)
        }

        // The 16–32 range with step 1 matches the bounds passed to PopTempSelect in
        // showTempChose(). The "--" text shows until initAirData() sets 25.
        temControlView.setMinMax(16, 32, 1)
        temControlView.tvTemp?.text = "--"

        temControlView.setOnTempChange(object : TempDeviceView.OnTempChange {
            override fun onChange(temp: String) {
                // Parses the reported text into vTemp. vTemp is only read back as the seed value
                // in initAirData().
                vTemp = temp.toInt()
            }

        })

        temControlView.setOnTempClick(object : TempDeviceView.OnTempClick {
            override fun onClick(temp: Int) {
                showTempChose(temp)
            }

        })

        // The first adapter wraps the still-empty list. setBackgroundViaMode() later replaces it
        // with a filled one when baffleAbility is true.
        ecoGallery.adapter = GearAdapter(mGearList)
        ecoGallery.setCallbackDuringFling(false)
        ecoGallery.onItemSelectedListener = object : EcoGalleryAdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: EcoGalleryAdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                Log.e("+++++gear", "select position: $position")
            }

            override fun onNothingSelected(parent: EcoGalleryAdapterView<*>?) {

            }

        }

        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, ll_root)
    }

    /**
     * 选择温度
     */
    private fun showTempChose(temp: Int) {
        // The popup gets the same 16–32 bounds, the tapped value, the power state and the mode.
        // Its callback pushes the chosen value into temControlView.
        XPopup.Builder(this)
            .asCustom(PopTempSelect(this, 16, 32, temp, isOnOff, currMode) {
                temControlView.setTemp(it)
            })
            .show()
    }

    /**
     * 初始化数据
     */
    private fun initAirData() {
        // The flag must be set before the setBackgroundViaMode() call below, otherwise the vane
        // list would stay empty.
        baffleAbility = true
        baffleLayout.visibility = View.VISIBLE

        vTemp = 25
        temControlView.setTemp(vTemp)
        temControlView.findViewById<LinearLayout>(R.id.llIndoorView).visibility = View.VISIBLE
        // Sets a fixed indoor reading, and makes its row visible just before.
        temControlView.setIndoorTemp("20")

        var mode = Mode(
            getString(R.string.mode_ref),
            "modeRefrigeration",
            R.mipmap.ic_device_air_mode_cold,
            R.mipmap.ic_device_cool
        )
        tvDeviceMode.text = mode.modeTag
        // Storing the cooling label here also makes it the mode that later popups and the toggle
        // listener use.
        currMode = mode.modeTag
        setBackgroundViaMode(isOnOff, currMode)
        ivDeviceMode.setImageResource(mode.img)

        // 初始化开关位置
        isOnOff = true
        // If the switch was unchecked, this change fires the listener above, which redraws the
        // background and vane list a second time.
        tbDeviceOnOff.isChecked = isOnOff

        // The wind row starts on automatic. This only sets the label and icon; no other field
        // tracks wind speed.
        mode = Mode(
            getString(R.string.mode_auto),
            "setAutomatic",
            R.mipmap.ic_device_air_wind_auto,
            R.mipmap.ic_device_wind_auto
        )
        tvWindMode.text = mode.modeTag
        ivWindMode.setImageResource(mode.img)
    }

    /**
     * 获取模式列表
     */
    private fun getMode(): ArrayList<Mode> {
        // Builds five operating modes: cool, heat, fan, dry and auto. Each entry holds a display
        // label, a command-like key and two drawable IDs.
        val list = ArrayList<Mode>()
        list.add(
            Mode(
                getString(R.string.mode_ref),
                "modeRefrigeration",
                R.mipmap.ic_device_air_mode_cold,
                R.mipmap.ic_device_cool
            )
        )
        list.add(
            Mode(
                getString(R.string.mode_heat),
                "modeHeating",
                R.mipmap.ic_device_air_mode_heat,
                R.mipmap.ic_device_heating
            )
        )
        list.add(
            Mode(
                getString(R.string.mode_fan),
                "modeSupplyAir",
                R.mipmap.ic_device_air_mode_send_wind,
                R.mipmap.ic_device_wind
            )
        )
        list.add(
            Mode(
                getString(R.string.mode_dry),
                "modeDeHumidification",
                R.mipmap.ic_device_air_mode_dehum,
                R.mipmap.ic_device_dry
            )
        )
        list.add(
            Mode(
                getString(R.string.mode_auto),
                "modeAutomatic",
                R.mipmap.ic_device_air_mode_auto,
                R.mipmap.ic_device_auto
            )
        )

        // The "Mode" tag is what refreshMode() checks to treat a selection as an operating mode.
        for (mode in list) {
            mode.modeType = "Mode"
        }
        return list
    }

    /**
     * 获取风速
     */
    private fun getWindSpeed(): ArrayList<Mode> {
        // Builds six wind speeds. Auto shares the mode_auto label with the automatic operating
        // mode, so modeType is what tells the two apart.
        val list = ArrayList<Mode>()
        list.add(
            Mode(
                getString(R.string.set_wind_super_high),
                "setSuperHighWind",
                R.mipmap.ic_device_air_wind_auto,
                R.mipmap.ic_device_wind_super_high
            )
        )
        list.add(
            Mode(
                getString(R.string.set_fan_high),
                "setHighWind",
                R.mipmap.ic_device_air_wind_high,
                R.mipmap.ic_device_wind_high
            )
        )
        list.add(
            Mode(
                getString(R.string.set_fan_mid),
                "setMediumWind",
                R.mipmap.ic_device_air_wind_middle,
                R.mipmap.ic_device_wind_middle
            )
        )
        list.add(
            Mode(
                getString(R.string.set_fan_low),
                "setLowWind",
                R.mipmap.ic_device_air_wind_low,
                R.mipmap.ic_device_wind_low
            )
        )
        list.add(
            Mode(
                getString(R.string.set_quiet),
                "setQuietSound",
                R.mipmap.ic_device_air_wind_mute,
                R.mipmap.ic_device_mute
            )
        )
        list.add(
            Mode(
                getString(R.string.mode_auto),
                "setAutomatic",
                R.mipmap.ic_device_air_wind_super_high,
                R.mipmap.ic_device_wind_auto
            )
        )

        // The "Wind_Mode" tag routes selections to the wind label and icon in refreshMode().
        for (mode in list) {
            mode.modeType = "Wind_Mode"
        }
        return list
    }

    override fun start() {
        // Seeds the screen state after the views are wired in initView().
        initAirData()
    }

    /**
     * 显示模式选择弹窗
     */
    private fun showMode(modes: ArrayList<Mode>) {
        // The popup opens from the bottom over a shadow. It receives the list, the power state and
        // the current mode, so it can reflect them.
        XPopup.Builder(this)
            .hasShadowBg(true)
            .popupPosition(PopupPosition.Bottom)
            .asCustom(
                PopAirMode(
                    this, modes, isOnOff, currMode
                )
            )
            .show()
    }

    override fun initViewModelClz(): Class<DeviceViewModel> {
        return DeviceViewModel::class.java
    }

    /**
     * 根据模式改变背景颜色
     */
    private fun setBackgroundViaMode(isOn: Boolean, mode: String) {
        // Saving first keeps currMode in step with whatever mode string was passed in, including
        // ones that match no branch.
        currMode = mode
        // Modes are matched against the localized label text, so the strings in getMode() and
        // these branches must come from the same resources. An unmatched label falls to the
        // cooling background. When on, the branch yields NotDoElse; when off it yields DoElse,
        // whose elseLet block applies the off drawable.
        val otherwise: Else = if (isOn) {
            when (mode) {
                getString(R.string.mode_ref) -> {
                    ll_root.background = resources.getDrawable(R.drawable.shape_device_bg_on)
                }
                getString(R.string.mode_heat) -> {
                    ll_root.background = resources.getDrawable(R.drawable.shape_device_bg_hot)
                }
                getString(R.string.mode_fan) -> {
                    ll_root.background = resources.getDrawable(R.drawable.shape_device_bg_normal)
                }
                getString(R.string.mode_dry) -> {
                    ll_root.background = resources.getDrawable(R.drawable.shape_device_bg_dry)
                }
                getString(R.string.mode_auto) -> {
                    ll_root.background = resources.getDrawable(R.drawable.shape_device_bg_normal)
                }

                else -> {
                    ll_root.background = resources.getDrawable(R.drawable.shape_device_bg_on)
                }
            }
            NotDoElse(isOn)
        } else {
            DoElse(isOn)
        }
        otherwise.elseLet {
            ll_root.background = resources.getDrawable(R.drawable.shape_device_bg_off)
        }

        // 风口摆页
        if (baffleAbility) {
            // The list is rebuilt on every call. It holds auto (value "1") followed by five angles
            // with values "0", "2", "4", "6" and "8".
            mGearList.clear()
            val angle = getString(R.string.angle)
            mGearList.add(AirMode("1", R.mipmap.ic_device_air_baffle_auto, getString(R.string.mode_auto)))
            mGearList.add(AirMode("0", R.mipmap.ic_device_air_baffle_1, "1st $angle"))
            mGearList.add(AirMode("2", R.mipmap.ic_device_air_baffle_2, "2st $angle"))
            mGearList.add(AirMode("4", R.mipmap.ic_device_air_baffle_3, "3st $angle"))
            mGearList.add(AirMode("6", R.mipmap.ic_device_air_baffle_4, "4st $angle"))
            mGearList.add(AirMode("8", R.mipmap.ic_device_air_baffle_5, "5st $angle"))
            // Heating and fan add two more angles (values "10" and "12"), giving 8 entries. The
            // other modes keep 6, so mGearPosition is capped at index 5. For example, a position
            // of 7 in heating becomes 5 after switching to cooling.
            if (mode == getString(R.string.mode_heat) || mode == getString(R.string.mode_fan)) {
                mGearList.add(AirMode("10", R.mipmap.ic_device_air_baffle_6, "6st $angle"))
                mGearList.add(AirMode("12", R.mipmap.ic_device_air_baffle_7, "7st $angle"))
            } else {
                if (mGearPosition > 5) mGearPosition = 5
            }
            // A new adapter is installed and the stored index reapplied, so the gallery shows the
            // clamped position after each rebuild.
            ecoGallery.adapter = GearAdapter(mGearList)
            ecoGallery.setSelection(mGearPosition)
        }
    }


    /**
     * 根据选择的模式刷新显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMode(data: Mode) {
        // Operating-mode events update the label, icon and background using the current power
        // state. Wind events only change their label and icon, and an event with any other
        // modeType is ignored.
        if (data.modeType == "Mode") {
            tvDeviceMode.text = data.modeTag
            ivDeviceMode.setImageResource(data.img)
            setBackgroundViaMode(isOnOff, data.modeTag)
        }

        if (data.modeType == "Wind_Mode") {
            tvWindMode.text = data.modeTag
            ivWindMode.setImageResource(data.img)
        }
    }
}
