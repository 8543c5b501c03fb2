/*
 * Builds the temperature condition for a scene from a device and a Condition passed in the intent,
 * then posts the result as a ConditionEvent on the default EventBus. initData reads the intent.
 * initView seeds the 0–37 dial from mTemp and the radio group from condition.operateType, so those
 * values must be loaded before initView runs. Moving the dial updates mTemp and the background
 * colour. Picking a radio button sets operateType. Saving copies the device, wifi and room ids,
 * the temperature and the names into the event, and then closes the screen.
 */
package com.jalveno.oversea.himit2.home.activity

import com.hi.base.base.BaseActivity
import com.hi.base.utils.HiToastUtils
import com.hi.base.utils.StatusBarUtil
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomDeviceInfo
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Condition
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.device.widget.TemProgressView
import com.jalveno.oversea.himit2.home.event.ConditionEvent
import kotlinx.android.synthetic.main.activity_scene_temp_condition.*
import org.greenrobot.eventbus.EventBus

class SceneTempChangeConditionActivity : BaseActivity() {
    var roomDeviceInfo: RoomDeviceInfo? = null
    var condition = Condition()
    /**
     * Fallback temperature, kept when the incoming condition has a statusParamValue of zero or
     * less.
     */
    var mTemp: Int = 25
    override fun layoutId() = R.layout.activity_scene_temp_condition
    override fun initData() {
        roomDeviceInfo =
            intent.getSerializableExtra("room_device_info") as RoomDeviceInfo?
        condition = intent.getSerializableExtra("condition") as Condition
        if (condition.statusParamValue > 0) {
            mTemp = condition.statusParamValue
        }

        // A missing device is treated as bad input: an error toast is shown and the screen closes.
        if (roomDeviceInfo == null) {
            HiToastUtils.showDataError()
            finish()
        }
    }

    override fun initView() {
        ivBack.singleClickListener {
            finish()
        }
        ivRight.singleClickListener {
            // An operateType of 0 means no comparison is chosen, so saving does nothing.
            // initConditionBtn normally replaces 0 with 3 before the user can tap.
            if (condition.operateType == 0) {
                // no comparison selected yet, nothing to save
            } else {

                roomDeviceInfo?.let {
                    it.deviceId?.let {
                        condition.deviceId = it
                    }

                }
                roomDeviceInfo?.let {
                    it.wifiId?.let {
                        condition.wifiId = it
                    }
                }
                roomDeviceInfo?.let {
                    condition.roomId = "${it.roomId}"
                }
                // Holds the last value reported by the dial, or the starting value if the dial was
                // never moved.
                condition.statusParamValue = mTemp
                // statusValue is cleared because this condition is keyed on the temperature in
                // statusParamValue.
                condition.statusValue = 0
                val event = ConditionEvent()
                roomDeviceInfo?.let {
                    it.rooName?.let {
                        event.roomName = it
                    }
                }
                roomDeviceInfo?.let {
                    it.deviceNickName?.let { event.deviceName = it }
                }
                event.conditiom = condition
                event.floorName = intent.getSerializableExtra("floor_name").toString()
                EventBus.getDefault().post(event)
                finish()
            }
        }
        temControlView.hintView()
        temControlView.setMinMax(0, 37)
        temControlView.setTemp(mTemp)
        temControlView.setOnTempChange(object : TemProgressView.OnTempChange {
            override fun onChange(temp: String) {
                mTemp = temp.toInt()
                // Colour bands: below 20 uses the "on" background, 20 to 26 inclusive uses normal,
                // and above 26 uses hot. For example, 19 gives on, 26 gives normal and 27 gives
                // hot.
                if (mTemp < 20) {
                    llRoot!!.setBackground(
                        resources.getDrawable(R.drawable.shape_device_bg_on)
                    )
                } else if (20 <= mTemp && 26 >= mTemp) {
                    llRoot!!.setBackground(
                        resources.getDrawable(R.drawable.shape_device_bg_normal)
                    )
                } else if (mTemp > 26) {
                    llRoot!!.setBackground(
                        resources.getDrawable(R.drawable.shape_device_bg_hot)
                    )
                }
            }
        })
        // Runs before the radio group listener is attached, so the initial check() call does not
        // pass through that listener. operateType is already set directly here.
        initConditionBtn()
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, llRoot)
        // Maps each button to an operateType code: ivMoreBtn is 3, ivEqualBtn is 1 and ivLessBtn
        // is 4.
        radio_group.setOnCheckedChangeListener { group, id ->
            when (id) {
                R.id.ivMoreBtn -> {
                    condition.operateType = 3
                }

                R.id.ivEqualBtn -> {
                    condition.operateType = 1
                }
                R.id.ivLessBtn -> {
                    condition.operateType = 4
                }
            }

        }
    }

    /**
     * Selects the button that matches the incoming operateType, defaulting to ivMoreBtn (3) when
     * it is 0. Any value other than 0, 1, 3 or 4 leaves operateType as it is and checks no button.
     */
    private fun initConditionBtn() {
        if (condition.operateType == 0) {
            condition.operateType = 3
            radio_group.check(R.id.ivMoreBtn)
        } else {
            when (condition.operateType) {
                1 -> {
                    condition.operateType = 1
                    radio_group.check(R.id.ivEqualBtn)
                }
                3 -> {
                    condition.operateType = 3
                    radio_group.check(R.id.ivMoreBtn)
                }
                4 -> {
                    condition.operateType = 4
                    radio_group.check(R.id.ivLessBtn)
                }
            }
        }
    }

    override fun start() {
    }
}
