/*
 * Binds one device row per MyDeviceProperty: name, set and current temperature, alarm icon, on/off
 * switch, device image and mode icons. Toggling the switch posts a StatusChangeEvent with the row
 * position and stores one pending command in shared fields. It then schedules a task on the Timer
 * that sends that command 1.5 s later. A toggle on a different device while a send is pending
 * cancels that task and sends the earlier command at once. The UI listener and the Timer thread
 * share mCmd, mDeviceId, mWifiId, isRunning and mTask, and both use them under the adapter's
 * monitor.
 */
package com.jalveno.oversea.himit2.device.adapter

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hi.base.event.StatusChangeEvent
import com.hi.base.utils.TempUtil
import com.hi.common.view.HiSwitchButton
import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.networks.request.device.model.MyDeviceProperty
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Cmd
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.config.AirConfig

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus

class PumpListAdapter(layoutResId:Int,data:List<MyDeviceProperty>) : BaseQuickAdapter<MyDeviceProperty, BaseViewHolder>(layoutResId,data.toMutableList()) {

    /**
     * Holds the pending command; each toggle clears it and adds exactly one Cmd.
     */
    var mCmd = ArrayList<Cmd>()
    /**
     * Target of the pending command; while it is empty, a toggle has nothing to flush.
     */
    var mDeviceId = ""
    var mWifiId = ""
    /**
     * True from startTimer until the task sends or another device's toggle flushes it.
     */
    var isRunning = false
    /**
     * One Timer, so scheduled sends run one after another on its single background thread.
     */
    var timer = Timer()
    /**
     * Latest scheduled task; a task that finds it is no longer mTask exits without sending.
     */
    private var mTask: TimerTask? = null

    override fun convert(holder: BaseViewHolder, item: MyDeviceProperty) {
        holder.setText(R.id.tvDeviceName,item.deviceNickName)
        // All binding is skipped when status is null, so a recycled row keeps whatever a previous
        // bind left.
        if(item.status!=null){
        // Cleared when absent so a recycled row shows no stale temperature.
        item.status?.setTemp?.let {
                holder.setText(R.id.tvItemPumpTem,TempUtil.getTypeTemp(it.toFloat()).toString())
        } ?: holder.setText(R.id.tvItemPumpTem, "")
        holder.setText(R.id.tvSetTempTag, TempUtil.getTypeTag())

        item.status?.suctionAirTemp?.let {
                holder.setText(R.id.tvNowTem,TempUtil.getTypeTemp(it.toFloat()).toString()+ TempUtil.getTypeTag())
        } ?: holder.setText(R.id.tvNowTem, "")
        // Shown only if alarmCode is non-empty, not "0", and not accepted by
        // AirConfig.offLineAlarmCode; for example, "0" hides the icon.
        holder.setVisible(
            R.id.ivDeviceAlarm,
            !StringUtils.isEmpty(item.status.alarmCode)
                    && item.status.alarmCode != "0"
                    && !AirConfig.offLineAlarmCode(item.status.alarmCode)
        )
        // The listener is removed first so that setting the checked state from data does not
        // trigger the send logic.
        holder.getView<HiSwitchButton>(R.id.hiSwitch).setOnCheckedChangeListener(null)
        holder.getView<HiSwitchButton>(R.id.hiSwitch)
            .setChecked(item.status?.y_K_Q_control == "1")

        // Toggles are sent 1.5 s later; a toggle on another device flushes the pending command first
        holder.getView<HiSwitchButton>(R.id.hiSwitch).setOnCheckedChangeListener { buttonView, isChecked ->
            EventBus.getDefault()
                .post(StatusChangeEvent(holder.adapterPosition, if (isChecked) "1" else "0"))

            // Same monitor the timer task locks, so the flush and the scheduled send cannot
            // interleave.
            synchronized(this@PumpListAdapter) {

            // Example: A is pending and B is toggled, so A's task is cancelled, A's command is
            // sent now, and then B's command replaces it. Toggling A again within 1.5 s only
            // replaces the command.
            if (isRunning
                && item.deviceId != mDeviceId
                && mDeviceId != ""
            ) {
                mTask?.cancel()
                HiSmart.getInstance().deviceService().sendCommand(
                    mDeviceId, mWifiId, mCmd,{
                    },{
                    }
                )
                isRunning = false
            }

            mCmd.clear()
            mCmd.add(Cmd("Y_K_Q_control", if (isChecked) "1" else "0"))
            mDeviceId = item.deviceId
            mWifiId = item.wifiId
            // Repeated toggles during a pending send reuse the running timer; the delay is not
            // restarted, and whatever mCmd holds when it fires is sent.
            if (!isRunning) {
                startTimer()
            }
            }
        }

        // The second segment of the device id selects the device kind
        val s = item.deviceId.split("-")[1]
        // Case "1" uses the air images and shows wind speed and current temperature; case "2" uses
        // the hydronic module images and hides them; any other value leaves these views untouched.
        when (s) {
            "1" -> {
                // The switch is enabled only when onLineStatus is 1 and the alarm code is not an
                // offline one; otherwise the row gets the offline image and a grey background.
                if (item.onLineStatus == 1 && !AirConfig.offLineAlarmCode(item.status.alarmCode)){
                    holder.getView<HiSwitchButton>(R.id.hiSwitch).isEnabled = true
                    holder.getView<HiSwitchButton>(R.id.hiSwitch).isClickable = true
                    holder.setImageResource(R.id.ivItemDevice,R.mipmap.ic_default_air)
                    holder.setBackgroundColor(R.id.device_item_layout,
                                                            context.resources.getColor(R.color.color_text_white_ffffffff))
                }else{
                    holder.getView<HiSwitchButton>(R.id.hiSwitch).isEnabled = false
                    holder.getView<HiSwitchButton>(R.id.hiSwitch).isClickable = false
                    holder.setImageResource(R.id.ivItemDevice,R.mipmap.ic_default_air_offline)
                    holder.setBackgroundColor(R.id.device_item_layout,
                                            context.resources.getColor(R.color.color_bg_EBEBEB))
                }
                holder.setVisible(R.id.ivWindSpeed,true)
                holder.setVisible(R.id.tvItemPumpNowTem,true)
                holder.setVisible(R.id.tvNowTem,true)
                // When no wind mode is found, ivWindSpeed keeps its previous image.
                val currentWindMode = AirConfig.getCurrentWindMode(item)
                if(currentWindMode!=null){
                    holder.setImageResource(R.id.ivWindSpeed,currentWindMode.imgGray)
                }
            }
            "2" -> {
                if (item.onLineStatus == 1 && !AirConfig.offLineAlarmCode(item.status.alarmCode)){
                    holder.getView<HiSwitchButton>(R.id.hiSwitch).isEnabled = true
                    holder.setImageResource(R.id.ivItemDevice,R.mipmap.ic_hydronic_module)
                    holder.setBackgroundColor(R.id.device_item_layout,
                        context.resources.getColor(R.color.color_text_white_ffffffff))
                }else{
                    holder.getView<HiSwitchButton>(R.id.hiSwitch).isEnabled = false
                    holder.setImageResource(R.id.ivItemDevice,R.mipmap.ic_hydronic_module_offline)
                    holder.setBackgroundColor(R.id.device_item_layout,
                        context.resources.getColor(R.color.color_bg_EBEBEB))
                }
                holder.setVisible(R.id.ivWindSpeed,false)
                holder.setVisible(R.id.tvItemPumpNowTem,false)
                holder.setVisible(R.id.tvNowTem,false)
            }
        }
        // As with wind speed, ivMode is set only when a mode is found.
        val currentMode = AirConfig.getCurrentMode(item)
        if(currentMode!=null){
            holder.setImageResource(R.id.ivMode,currentMode.imgGray)
        }
        }
    }

    /**
     * Marks a send as pending and sets mTask before scheduling, so the identity check in run
     * matches this task.
     */
    private fun startTimer() {
        isRunning = true
        val task = object : TimerTask(){
            override fun run() {
                synchronized(this@PumpListAdapter) {
                // Covers a task that had already started when cancel was called, or one replaced
                // by a newer task.
                if (mTask !== this) return
                HiSmart.getInstance().deviceService().sendCommand(
                    mDeviceId, mWifiId, mCmd,{
                    },{
                    }
                )
                // Clearing the flag lets the next toggle start a fresh timer.
                isRunning = false
                }
            }
        }
        mTask = task
        // A one-shot run after 1500 ms.
        timer.schedule(task,1500)
    }
}
