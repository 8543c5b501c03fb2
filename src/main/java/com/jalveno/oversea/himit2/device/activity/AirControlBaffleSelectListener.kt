/*
 * Handles a selection in AirControlActivity's baffle gallery. While isFlip is false, an event only
 * sets it to true. Later events record the position and build a windFeflectorPosition_1 command
 * from mGearList's mode at that position. Type 0 only stores the command in mGearCmd. Other types
 * put it in mGearCmdList and schedule one send 2 seconds later, merged with the pending
 * temperature and on/off lists.
 */
package com.jalveno.oversea.himit2.device.activity

import android.util.Log
import android.view.View

import com.hi.common.view.ecogallery.EcoGalleryAdapterView
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Cmd
import com.jalveno.oversea.himit2.device.entity.AirMode

/**
 * 控制设备设置风向
 */
internal class AirControlBaffleSelectListener(private val activity: AirControlActivity) : EcoGalleryAdapterView.OnItemSelectedListener {
	override fun onNothingSelected(parent: EcoGalleryAdapterView<*>) {
	}

	override fun onItemSelected(parent: EcoGalleryAdapterView<*>,
	                            view: View, position: Int, id: Long) {
		Log.e("+++++gear", "select position: $position")
		if (activity.isFlip) {
			if (activity.type == 0) {
				activity.mGearPosition = position
				activity.mGearCmd = Cmd("windFeflectorPosition_1", activity.mGearList[position].mode)
			}

			if (activity.type != 0) {
				activity.mGearPosition = position
				activity.mGearCmdList.clear()
				activity.mGearCmdList.add(Cmd("windFeflectorPosition_1", activity.mGearList[position].mode))
				activity.isCmdRunning = true
				// mHandler is shared, so this also cancels sends queued by the temperature and
				// power listeners. Their lists are merged into this send, so none is lost, and
				// quick repeated selections restart the 2-second wait.
				activity.mHandler.removeCallbacksAndMessages(null)
				activity.mHandler.postDelayed({
					activity.isCmdRunning = false
					val cmdList = ArrayList<Cmd>()
					cmdList.addAll(activity.mGearCmdList)
					cmdList.addAll(activity.mTempCmdList)
					cmdList.addAll(activity.mOnOffCmdList)
					if (cmdList.size > 0) {
						activity.mViewModel.sendCommand(activity.deviceId!!, activity.wifiId!!, cmdList)
					}
				}, 2000L)
			}
		} else {
			activity.isFlip = true
		}

	}
}
