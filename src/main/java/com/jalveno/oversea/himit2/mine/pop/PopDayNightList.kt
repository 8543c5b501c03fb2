/*
 * Bottom sheet that lets the user pick a start and an end time of day on four cyclic wheels (start
 * hour, start minute, end hour, end minute) and hands both back through OnConfirmCallback. The
 * constructor seeds the hour and minute strings from the given dates. initWheel positions the
 * wheels and rewrites those strings on each selection. The OK button rebuilds Dates from the
 * strings with DateUtil.transToDate. Equal start and end times are refused with a toast, and
 * mIsDay is passed back unchanged.
 */
package com.jalveno.oversea.himit2.mine.pop

import android.content.Context
import com.hi.base.utils.ToastUtils
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.core.utils.DateUtil
import com.jalveno.oversea.himit2.mine.R
import com.jalveno.oversea.himit2.mine.adapter.TimeWheelAdapter
import com.lxj.xpopup.core.BottomPopupView
import kotlinx.android.synthetic.main.layout_pop_day_night.view.*
import java.text.DecimalFormat
import java.util.Date

class PopDayNightList(context: Context, first: Date?, second: Date?,isDay : Boolean) : BottomPopupView(context) {
    var mIsDay = isDay
    var firstTime: Date? = null
    var secondTime: Date? = null
    /**
     * These fields hold text, not numbers: they are seeded unpadded from the dates (e.g. 7) and
     * replaced by two-digit wheel labels (e.g. 07) once a wheel is moved.
     */
    var hourStart = ""
    var hourEnd = ""
    var minuteStart = ""
    var minuteEnd = ""

    private var mOnConfirmCallback: PopDayNightList.OnConfirmCallback? = null

    init {
        firstTime = first
        this.secondTime = second
        hourStart = "" + first?.hours
        hourEnd = "" + second?.hours
        minuteStart = "" + first?.minutes
        minuteEnd = "" + second?.minutes
    }

    override fun getImplLayoutId(): Int = R.layout.layout_pop_day_night

    override fun onCreate() {
        super.onCreate()
        tvCancel.singleClickListener {
            dismiss()
        }
        tvOk.singleClickListener {
            firstTime = DateUtil.transToDate("${hourStart}:${minuteStart}")
            secondTime = DateUtil.transToDate("${hourEnd}:${minuteEnd}")
            // Compares epoch millis, so 08:00 to 08:00 is refused, while an end earlier than the
            // start, such as 22:00 to 06:00, is accepted.
            if(secondTime!!.time != firstTime!!.time) {
                mOnConfirmCallback?.accept(firstTime, secondTime,mIsDay)
                dismiss()
            } else {
                ToastUtils.showShort(context.getString(R.string.second_must_first))
            }

        }

        initWheel()
    }

    /**
     * Only one listener is kept; a later call replaces it, and null disables the confirm result.
     */
    fun setOnConfirmCallback(listener: PopDayNightList.OnConfirmCallback?) {
        this.mOnConfirmCallback = listener
    }

    fun interface OnConfirmCallback {
        fun accept(firstPos: Date?, secondPos: Date?, isDay: Boolean)
    }

    private fun initWheel() {
        var format = DecimalFormat("00")
        var hourData = ArrayList<String>()
        // Labels are zero-padded with DecimalFormat("00"), so index i holds value i (5 becomes
        // "05"). This lets currentItem take Date.hours and minutes directly.
        for (i in 0 until 24) {
            hourData.add(format.format(i))
        }
        var minuteData = ArrayList<String>()
        for (i in 0 until 60) {
            minuteData.add(format.format(i))
        }


        fistWheel.setCyclic(true)
        // A wheel that is never moved leaves its string at the constructor value.
        firstTime?.hours?.let {
            fistWheel.currentItem = it
        }
        fistWheel.adapter = TimeWheelAdapter(hourData)
        fistWheel.setOnItemSelectedListener {
            hourStart = hourData[it]
        }

        fist2Wheel.setCyclic(true)
        firstTime?.minutes?.let {
            fist2Wheel.currentItem = it
        }

        fist2Wheel.adapter = TimeWheelAdapter(minuteData)
        fist2Wheel.setOnItemSelectedListener {
            minuteStart = minuteData[it]

        }

        secondWheel.setCyclic(true)
        secondTime?.hours?.let {
            secondWheel.currentItem = it
        }
        secondWheel.adapter = TimeWheelAdapter(hourData)
        secondWheel.setOnItemSelectedListener {
            hourEnd = hourData[it]
        }

        second2Wheel.setCyclic(true)
        secondTime?.minutes?.let {
            second2Wheel.currentItem = it
        }
        second2Wheel.adapter = TimeWheelAdapter(minuteData)
        second2Wheel.setOnItemSelectedListener {
            minuteEnd = minuteData[it]
        }
    }

}
