/*
 * Reacts to AirControlActivity's power switch by building a Y_K_Q_control command, "1" for on and
 * "0" for off. Type 0 only stores it in mOnOffCmd. Type 1 with isNeedRequest puts it in
 * mOnOffCmdList and schedules one batched send 2 seconds later unless one is already pending.
 * Every type then updates isOnOff, baffle visibility, background and gear display.
 */
package com.jalveno.oversea.himit2.device.activity

import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout

import com.zalmevik.juconnect.hismart.networks.request.scene.model.Cmd
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import com.jalveno.oversea.himit2.device.R

/**
 * 控制设备开关
 */
internal class AirControlPowerSwitchListener(private val activity: AirControlActivity) : CompoundButton.OnCheckedChangeListener {
	override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
		LoggerUtil.e("$isChecked")
		val cmd = Cmd("Y_K_Q_control", if (isChecked) "1" else "0")
		if (activity.type == 0) {
			activity.mOnOffCmd = cmd
		}

		if (activity.type == 1) {
			if (activity.isNeedRequest) {
				activity.mOnOffCmdList.clear()
				activity.mOnOffCmdList.add(cmd)
				if (!activity.isCmdRunning) {
					activity.isCmdRunning = true
					activity.mHandler.removeCallbacksAndMessages(null)
					activity.mHandler.postDelayed({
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
		activity.isOnOff = isChecked

		// The baffle row shows only when the unit is on and baffleAbility is true; INVISIBLE keeps
		// its layout space so the screen does not shift.
		activity.findViewById<LinearLayout>(R.id.baffleLayout).visibility =  if (activity.isOnOff && activity.baffleAbility) View.VISIBLE else View.INVISIBLE
		activity.setBackgroundViaMode(isChecked, activity.currMode)
		activity.setGear(activity.currMode, "")
	}
}
