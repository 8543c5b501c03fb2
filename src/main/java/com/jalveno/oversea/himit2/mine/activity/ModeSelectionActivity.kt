/*
 * Shows a display-mode screen with four mutually exclusive choices (light, dark, automatic by time
 * window, follow system) and keeps UserUtil's stored flags, the checked controls and AppCompat's
 * default night mode in step. initView restores the controls from UserUtil and builds the time
 * wheels through initWheel. Only after that does it attach the listeners, each of which routes
 * through changeMode. changeMode writes all four flags and rewrites every control's checked state,
 * which can re-enter the listeners, then applies the theme. For automatic mode it also starts
 * AutoModeService and picks light or dark from the stored day and night start times.
 */
package com.jalveno.oversea.himit2.mine.activity

import android.os.Build
import android.os.Handler
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.BuildCompat

import com.hi.base.UserUtil
import com.hi.base.base.BaseActivity
import com.hi.base.global.DoElse
import com.hi.base.global.Else
import com.hi.base.global.NotDoElse
import com.hi.base.utils.ModeUtils
import com.hi.base.utils.StatusBarUtil
import com.hi.common.view.HiSwitchButton
import com.hi.common.view.SWheelView
import com.hi.common.view.TitleBar
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.core.utils.DateUtil
import com.jalveno.oversea.himit2.mine.R
import com.jalveno.oversea.himit2.mine.adapter.TimeWheelAdapter
import com.jalveno.oversea.himit2.mine.service.AutoModeService

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar

class ModeSelectionActivity :
    BaseActivity(), View.OnClickListener {
    private val mHandler = Handler()
    override fun layoutId(): Int = R.layout.activity_mode_selection

    /**
     * Restores the UI from UserUtil, then wires the two picker rows, the four mode controls and
     * the follow-system row's visibility.
     */
    override fun initView() {
        val titleBar = findViewById<TitleBar>(R.id.titleBar)

        titleBar.setPageTitle(getString(R.string.display_mode))
        initWheel()
        // These checked states are restored before any listener below is attached, so restoring
        // them calls no changeMode and starts no service.
        findViewById<HiSwitchButton>(R.id.switchIsFollow).isChecked = UserUtil.isFollowSystem()
        findViewById<RadioButton>(R.id.radio_day).isChecked = UserUtil.isDayMode()
        findViewById<RadioButton>(R.id.radio_night).isChecked = UserUtil.isNightMode()
        findViewById<HiSwitchButton>(R.id.switchAuto).isChecked = UserUtil.isAuto()
        // The fallback only checks the day radio. With no listener attached yet, UserUtil's flags
        // stay as they were until the user picks a mode.
        if (!(UserUtil.isFollowSystem() || UserUtil.isDayMode() || UserUtil.isNightMode() || UserUtil.isAuto())) {
            //若没有模式被选择，默认选择浅色模式
            findViewById<RadioButton>(R.id.radio_day).isChecked = true
        }
        // The llAuto time section is made visible only when automatic mode is restored; otherwise
        // it stays as the layout sets it.
        val isAuto = findViewById<HiSwitchButton>(R.id.switchAuto).isChecked
        if (isAuto) {
            findViewById<LinearLayout>(R.id.llAuto).visibility = View.VISIBLE
            NotDoElse(isAuto)
        } else {
            DoElse(isAuto)
        }
        //日间控件点击时显示时间选择
        findViewById<LinearLayout>(R.id.llDayMode).singleClickListener {
            // Toggles the day picker row. Opening it closes the night row, so at most one picker
            // row is open; closing it leaves the other row unchanged.
            findViewById<LinearLayout>(R.id.llDay).visibility =
                if (findViewById<LinearLayout>(R.id.llDay).visibility == View.GONE) View.VISIBLE else View.GONE
            if (findViewById<LinearLayout>(R.id.llDay).visibility == View.VISIBLE) {
                findViewById<LinearLayout>(R.id.llNight).visibility = View.GONE
            }
        }
        //夜间控件点击时显示时间选择
        findViewById<LinearLayout>(R.id.llNightMode).singleClickListener {
            findViewById<LinearLayout>(R.id.llNight).visibility =
                if (findViewById<LinearLayout>(R.id.llNight).visibility == View.GONE) View.VISIBLE else View.GONE
            if (findViewById<LinearLayout>(R.id.llNight).visibility == View.VISIBLE) {
                findViewById<LinearLayout>(R.id.llDay).visibility = View.GONE
            }
        }
        // Checking day applies light mode. changeMode then switches the other controls off, which
        // fires their listeners; each sees day already checked and returns early. On uncheck, the
        // block falls back to light mode only if night, auto and follow are all off.
        findViewById<RadioButton>(R.id.radio_day).setOnCheckedChangeListener { _, isChecked ->
            val result: Else = if (isChecked) {
                changeMode(1)
                NotDoElse(isChecked)
            } else {
                DoElse(isChecked)
            }
            //取消选择后若其他模式都未选中，则默认选择浅色模式
            result.elseLet {
                if (findViewById<RadioButton>(R.id.radio_night).isChecked ||
                    findViewById<HiSwitchButton>(R.id.switchAuto).isChecked ||
                    findViewById<HiSwitchButton>(R.id.switchIsFollow).isChecked
                ) {
                    return@elseLet
                }
                // Checking day here fires this listener again with true, so changeMode(1) runs
                // once more. A CompoundButton notifies only on a real state change, so that second
                // pass does not recurse further.
                changeMode(1)
            }
        }

        // Same pattern as day: checking night applies dark mode. If night is unchecked with
        // nothing else on, light mode is chosen rather than night.
        findViewById<RadioButton>(R.id.radio_night).setOnCheckedChangeListener { _, isChecked ->
            val result: Else = if (isChecked) {
                changeMode(2)
                NotDoElse(isChecked)
            } else {
                DoElse(isChecked)
            }
            //取消选择后若其他模式都未选中，则默认选择浅色模式
            result.elseLet {
                if (findViewById<RadioButton>(R.id.radio_day).isChecked ||
                    findViewById<HiSwitchButton>(R.id.switchAuto).isChecked ||
                    findViewById<HiSwitchButton>(R.id.switchIsFollow).isChecked
                ) {
                    return@elseLet
                }
                changeMode(1)
            }
        }

        // The time-window section follows the switch before any mode logic runs, so it also hides
        // when changeMode turns auto off in favour of another mode.
        findViewById<HiSwitchButton>(R.id.switchAuto).setOnCheckedChangeListener { _, isChecked ->
            findViewById<LinearLayout>(R.id.llAuto).visibility = if (isChecked) View.VISIBLE else View.GONE
            val result: Else = if (isChecked) {
                changeMode(3)
                NotDoElse(isChecked)
            } else {
                DoElse(isChecked)
            }
            //取消选择后若其他模式都未选中，则默认选择浅色模式
            result.elseLet {
                if (findViewById<RadioButton>(R.id.radio_day).isChecked ||
                    findViewById<RadioButton>(R.id.radio_night).isChecked ||
                    findViewById<HiSwitchButton>(R.id.switchIsFollow).isChecked
                ) {
                    return@elseLet
                }
                changeMode(1)
            }
        }
        // Stores the follow flag at once, ahead of changeMode, which writes it again. After an
        // uncheck the flag is therefore false even when the fallback returns early.
        findViewById<HiSwitchButton>(R.id.switchIsFollow).setOnCheckedChangeListener { _, isChecked ->
            UserUtil.setIsFollowSystem(isChecked)
            val result: Else = if (isChecked) {
                changeMode(4)
                NotDoElse(isChecked)
            } else {
                DoElse(isChecked)
            }
            //取消选择后若其他模式都未选中，则默认选择浅色模式
            result.elseLet {
                if (findViewById<RadioButton>(R.id.radio_day).isChecked ||
                    findViewById<RadioButton>(R.id.radio_night).isChecked ||
                    findViewById<HiSwitchButton>(R.id.switchAuto).isChecked
                ) {
                    return@elseLet
                }
                changeMode(1)
            }
        }

        // The follow-system row is shown only on Android P and later; INVISIBLE on older versions
        // still keeps its space in the layout.
        if (BuildCompat.isAtLeastP()) {
            findViewById<LinearLayout>(R.id.ll_follow_system).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_follow_system).visibility = View.INVISIBLE
        }
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, titleBar)
    }

    /**
     * Opens SaleOnlineActivity only for clSaleServiceOnline; any other id or a null view does
     * nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.clSaleServiceOnline -> {
                startActivity(Intent(this, SaleOnlineActivity::class.java))
            }
        }
    }

    override fun start() {}
    override fun initData() {}

    private fun initWheel() {
        // DecimalFormat("00") pads to two digits: 7 becomes "07", while 23 stays "23".
        val formater = DecimalFormat("00")
        //初始化timepicker数据
        findViewById<TextView>(R.id.tvDayHour).text = formater.format(UserUtil.getDayHour())
        findViewById<TextView>(R.id.tvNightHour).text = formater.format(UserUtil.getNightHour())
        findViewById<TextView>(R.id.tvDayMinite).text = formater.format(UserUtil.getDayMinute())
        findViewById<TextView>(R.id.tvNightMinite).text = formater.format(UserUtil.getNightMinute())
        //初始化wheelView
        //小时
        val dataH = ArrayList<String>()
        // Index equals hour here: dataH[5] is "05", so toInt() gives back 5, and stored hours can
        // be used directly as wheel positions.
        for (i in 0..23) {
            dataH.add(formater.format(i))
        }
        findViewById<SWheelView>(R.id.wheelDayHour).setCyclic(true)
        findViewById<SWheelView>(R.id.wheelDayHour).adapter = TimeWheelAdapter(dataH)
        // Every wheel selection updates the label, saves the value and starts AutoModeService,
        // with no check of the current mode.
        findViewById<SWheelView>(R.id.wheelDayHour).setOnItemSelectedListener { index ->
            run {
                findViewById<TextView>(R.id.tvDayHour).text = dataH[index]
                UserUtil.setDayHour(dataH[index].toInt())
                startAutoService()
            }
        }
        findViewById<SWheelView>(R.id.wheelNightHour).setCyclic(true)
        findViewById<SWheelView>(R.id.wheelNightHour).adapter = TimeWheelAdapter(dataH)
        findViewById<SWheelView>(R.id.wheelNightHour).setOnItemSelectedListener { index ->
            run {
                findViewById<TextView>(R.id.tvNightHour).text = dataH[index]
                UserUtil.setNightHour(dataH[index].toInt())
                startAutoService()
            }
        }
        //分钟
        val dataM = ArrayList<String>()
        // Minutes 0..59 follow the same index-equals-value rule as hours.
        for (i in 0..59) {
            dataM.add(formater.format(i))
        }
        findViewById<SWheelView>(R.id.wheelDayMinite).setCyclic(true)
        findViewById<SWheelView>(R.id.wheelDayMinite).adapter = TimeWheelAdapter(dataM)
        findViewById<SWheelView>(R.id.wheelDayMinite).setOnItemSelectedListener { index ->
            run {
                findViewById<TextView>(R.id.tvDayMinite).text = dataM[index]
                UserUtil.setDayMinute(dataM[index].toInt())
                startAutoService()
            }
        }
        findViewById<SWheelView>(R.id.wheelNightMinite).setCyclic(true)
        findViewById<SWheelView>(R.id.wheelNightMinite).adapter = TimeWheelAdapter(dataM)
        findViewById<SWheelView>(R.id.wheelNightMinite).setOnItemSelectedListener { index ->
            run {
                findViewById<TextView>(R.id.tvNightMinite).text = dataM[index]
                UserUtil.setNightMinute(dataM[index].toInt())
                startAutoService()
            }
        }
        //设置初始值
        findViewById<SWheelView>(R.id.wheelDayHour).currentItem = UserUtil.getDayHour()
        // Like the day-hour wheel, these positions come straight from stored values because each
        // index equals its value; they are set after the listeners are attached.
        findViewById<SWheelView>(R.id.wheelDayMinite).currentItem = UserUtil.getDayMinute()
        findViewById<SWheelView>(R.id.wheelNightHour).currentItem = UserUtil.getNightHour()
        findViewById<SWheelView>(R.id.wheelNightMinite).currentItem = UserUtil.getNightMinute()
    }

    /**
     * Persists and displays type as the only active mode, then applies its theme.
     */
    fun changeMode(type: Int) {
        //1：浅色模式，2：深色模式，3：自动模式，4：跟随系统
        UserUtil.setDayMode(type == 1)
        UserUtil.setNightMode(type == 2)
        UserUtil.setIsAuto(type == 3)
        UserUtil.setIsFollowSystem(type == 4)

        // Switching a control off here fires its listener, which returns early because the chosen
        // control is already on. In the light-mode fallback, day is set first, before the others
        // are cleared.
        findViewById<RadioButton>(R.id.radio_day).isChecked = type == 1
        findViewById<RadioButton>(R.id.radio_night).isChecked = type == 2
        findViewById<HiSwitchButton>(R.id.switchAuto).isChecked = type == 3
        findViewById<HiSwitchButton>(R.id.switchIsFollow).isChecked = type == 4
        //切换模式
        val isNight = type == 2
        // Dark mode sets AppCompat's default to MODE_NIGHT_YES and records the dark flag; light
        // mode below does the opposite.
        if (isNight) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            UserUtil.setDarkMode(true)
            NotDoElse(isNight)
        } else {
            DoElse(isNight)
        }
        val isDay = type == 1
        if (isDay) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            UserUtil.setDarkMode(false)
            NotDoElse(isDay)
        } else {
            DoElse(isDay)
        }
        val isFollow = type == 4
        // Follow-system mode delegates to ModeUtils.setFollowSystem and leaves UserUtil's dark
        // flag untouched here.
        if (isFollow) {
            ModeUtils.setFollowSystem()
            NotDoElse(isFollow)
        } else {
            DoElse(isFollow)
        }
        // Every mode except auto stops AutoModeService. Auto mode starts it here; the wheel
        // listeners also start it.
        val notAuto = type != 3
        val autoResult: Else = if (notAuto) {
            stopAutoService()
            NotDoElse(notAuto)
        } else {
            startAutoService()
            DoElse(notAuto)
        }
        //自动模式：根据当前时间是否处于日间时段切换模式
        autoResult.elseLet {
            // Both branches produce hour:minute text. The pre-N branch is not zero-padded ("9:5"),
            // which the HH:mm parser below still reads as 09:05.
            val nowTime = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    SimpleDateFormat("HH:mm").format(java.util.Date())
                } else {
                    val calendar = Calendar.getInstance()
                    calendar.get(Calendar.HOUR_OF_DAY).toString() + ":" + calendar.get(Calendar.MINUTE).toString()
            }
            // now, start and end are all parsed from bare HH:mm text, so they share the same epoch
            // day and compare by time of day only.
            val now = SimpleDateFormat("HH:mm").parse(nowTime)
            // The end bound below is one minute before night start, computed in minutes and
            // wrapped. Night 20:00 gives 2639 % 1440 = 1199, i.e. 19:59; night 00:00 gives 1439,
            // i.e. 23:59.
            val start = SimpleDateFormat("HH:mm").parse(
                UserUtil.getDayHour().toString() + ":" + UserUtil.getDayMinute().toString()
            )
            //结束时间取夜间开始时间的前一分钟
            val end = SimpleDateFormat("HH:mm").parse(
                ((UserUtil.getNightHour() * 60 + UserUtil.getNightMinute() + 1439) % 1440).let { (it / 60).toString() + ":" + (it % 60).toString() }
            )
            // Within the window from day start to one minute before night start, light is applied;
            // otherwise dark is applied. How the bounds and an overnight window are treated is up
            // to DateUtil.isEffectiveDate.
            if (DateUtil.isEffectiveDate(
                    now,
                    start,
                    end
                )
            ) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                UserUtil.setDarkMode(false)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                UserUtil.setDarkMode(true)
            }
        }
    }

    /**
     * Sends a start intent on each call; Android delivers a new start command to an already
     * running service rather than creating a second instance.
     */
    private fun startAutoService() {
        val service = Intent(
            this,
            AutoModeService::class.java
        )
        startService(service)
    }

    /**
     * Stops AutoModeService; stopService just returns false when it is not running.
     */
    private fun stopAutoService() {
        val service = Intent(
            this,
            AutoModeService::class.java
        )
        stopService(service)
    }
}
