/*
 * Heat pump card adapter. convert fills four TextViews per row with multi-line SpanUtils text: a
 * bold value, a unit, a "current" line and a label (Cycle1, Cycle2, DHW, SWP), all built from
 * literal text rather than from item. The adapter also holds a Timer and the mDeviceId, mWifiId
 * and mCmd fields. startTimer reads these fields when it sends a command through HiSmart's device
 * service 1500 ms after being called, and isRunning marks a send that is still pending.
 */
package com.jalveno.oversea.himit2.device.adapter

import android.graphics.Color
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.networks.request.device.model.MyDeviceProperty
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Cmd
import com.jalveno.oversea.himit2.device.R
import java.util.Timer
import java.util.TimerTask

class HeatPumpListAdapter(
    layoutResId: Int, data: List<MyDeviceProperty>,
) : BaseQuickAdapter<MyDeviceProperty, BaseViewHolder>(
    layoutResId, data.toMutableList()
) {

    override fun convert(holder: BaseViewHolder, item: MyDeviceProperty) {
        val tvCycle1 = holder.getView<TextView>(R.id.tvCycle1)
        val tvCycle2 = holder.getView<TextView>(R.id.tvCycle2)
        val tvLifeWater = holder.getView<TextView>(R.id.tvLifeWater)
        val tvSwimWater = holder.getView<TextView>(R.id.tvSwimWater)

        // Each append starts a new segment, and the setters after it style only that segment. Two
        // appendLine calls leave a blank line between parts. setFontSize with true sizes the text
        // in dp.
        val cycle1String = SpanUtils()
            .append("66").setBold().setForegroundColor(Color.parseColor("#001A25")).setFontSize(17, true)
            .append("℃").setFontSize(17, true).setForegroundColor(Color.parseColor("#77878E"))//度
            .appendLine().appendLine()
            .append("当前20℃").setForegroundColor(Color.parseColor("#77878E")).setFontSize(13, true)
            .appendLine().appendLine()
            .append("Cycle1").setForegroundColor(Color.parseColor("#001A25")).setFontSize(15, true)

        // Cycle2 and SWP draw every segment in the single colour #DBDBDB, while Cycle1 and DHW mix
        // #001A25 with #77878E.
        val cycle2String = SpanUtils()
            .append("24").setForegroundColor(Color.parseColor("#DBDBDB")).setBold().setFontSize(17, true)
            .append("℃").setForegroundColor(Color.parseColor("#DBDBDB")).setFontSize(17, true)//度
            .appendLine().appendLine()
            .append("当前20℃").setForegroundColor(Color.parseColor("#DBDBDB")).setFontSize(13, true)
            .appendLine().appendLine()
            .append("Cycle2").setFontSize(15, true).setForegroundColor(Color.parseColor("#DBDBDB"))

        val lifeString = SpanUtils()
            .append("66").setBold().setForegroundColor(Color.parseColor("#001A25")).setFontSize(17, true)
            .append("℃").setFontSize(17, true).setForegroundColor(Color.parseColor("#77878E"))//度
            .appendLine().appendLine()
            .append("当前20℃").setForegroundColor(Color.parseColor("#77878E")).setFontSize(13, true)
            .appendLine().appendLine()
            .append("DHW").setForegroundColor(Color.parseColor("#001A25")).setFontSize(15, true)

        val swpString = SpanUtils()
            .append("24").setForegroundColor(Color.parseColor("#DBDBDB")).setBold().setFontSize(17, true)
            .append("℃").setForegroundColor(Color.parseColor("#DBDBDB")).setFontSize(17, true)//度
            .appendLine().appendLine()
            .append("当前20℃").setFontSize(13, true).setForegroundColor(Color.parseColor("#DBDBDB"))
            .appendLine().appendLine()
            .append("SWP").setFontSize(15, true).setForegroundColor(Color.parseColor("#DBDBDB"))

        // create builds the styled text. The spans are rebuilt on every bind, so recycled rows
        // never show stale text.
        tvCycle1.text = cycle1String.create()
        tvCycle2.text = cycle2String.create()
        tvLifeWater.text = lifeString.create()
        tvSwimWater.text = swpString.create()
    }

    /**
     * One Timer per adapter, created in init. Its single background thread runs the scheduled
     * tasks one after another.
     */
    lateinit var timer: Timer
    var mDeviceId: String = ""
    var mWifiId: String = ""
    var mCmd: ArrayList<Cmd> = ArrayList()
    /**
     * Set to true when a send is scheduled. It is set back to false on the timer thread, not the
     * main thread, once sendCommand returns.
     */
    var isRunning = false

    init {
        timer = Timer()
    }

    private fun startTimer() {
        isRunning = true

        // The task reads mDeviceId, mWifiId and mCmd when it runs, 1500 ms after scheduling.
        // Values assigned during that delay are the ones that get sent.
        timer.schedule(object : TimerTask() {
            override fun run() {
                HiSmart.getInstance().deviceService().sendCommand(mDeviceId,
                    mWifiId,
                    mCmd,
                    {
                    },
                    {
                    })
                isRunning = false
            }
        }, 1500)
    }

}
