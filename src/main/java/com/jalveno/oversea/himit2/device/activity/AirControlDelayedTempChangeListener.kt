/*
 * Handles a temperature change from TempDeviceView. The value is saved in vTemp, and for type 0 a
 * setTemp command is kept in mTempCmd. The block given to elseLet replaces mTempCmdList with the
 * new setTemp command and, when requests are enabled, batches it with the on/off and gear lists
 * into one send 2 seconds later.
 */
package com.jalveno.oversea.himit2.device.activity

import android.util.Log

import com.hi.base.global.DoElse
import com.hi.base.global.Else
import com.hi.base.global.NotDoElse
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Cmd
import com.jalveno.oversea.himit2.device.widget.TempDeviceView

/**
 * 控制设备设置温度
 */
internal class AirControlDelayedTempChangeListener(private val activity: AirControlActivity) : TempDeviceView.OnTempChange {
    override fun onChange(temp: String) {
        // toInt throws NumberFormatException if the view ever reports a non-integer string such as
        // "24.5".
        activity.vTemp = temp.toInt()
        val isTypeZero = activity.type == 0
        val result: Else = if (isTypeZero) {
            activity.mTempCmd = Cmd("setTemp", temp)
            NotDoElse(isTypeZero)
        } else {
            DoElse(isTypeZero)
        }
        result.elseLet {
            activity.mTempCmdList.clear()
            activity.mTempCmdList.add(Cmd("setTemp", temp))
            // If a send is already pending, no new one is scheduled; because the list was just
            // replaced, the pending send still picks up the newest temperature. For example, 24
            // then 25 within 2 seconds sends only setTemp 25.
            if (activity.isNeedRequest && !activity.isCmdRunning) {
                Log.i("======", "current cmd temp value: $temp")
                activity.isCmdRunning = true
                activity.mHandler.removeCallbacksAndMessages(null)
                activity.mHandler.postDelayed({
                    Log.i("======", "send cmd temp: ${activity.mTempCmdList}")
                    activity.isCmdRunning = false
                    val cmdList = ArrayList<Cmd>()
                    cmdList.addAll(activity.mTempCmdList)
                    cmdList.addAll(activity.mOnOffCmdList)
                    cmdList.addAll(activity.mGearCmdList)
                    if (cmdList.size > 0) {
                        activity.mViewModel.sendCommand(activity.deviceId!!, activity.wifiId!!, cmdList)
                    }
                }, 2000L)
            }
        }
    }

}
