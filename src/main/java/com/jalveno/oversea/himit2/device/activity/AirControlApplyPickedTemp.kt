/*
 * Applies a picked temperature to AirControlActivity by storing it in vTemp and on the
 * TempDeviceView. For type 0 it keeps a pending setTemp command in mTempCmd. Otherwise it passes
 * elseLet a block that replaces mControlCmdList with a single setTemp command and sends it with no
 * 2-second delay.
 */
package com.jalveno.oversea.himit2.device.activity

import com.hi.base.global.DoElse
import com.hi.base.global.Else
import com.hi.base.global.NotDoElse
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Cmd
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.widget.TempDeviceView

/**
 * 单前温度
 */
internal class AirControlApplyPickedTemp(private val activity: AirControlActivity) : (Int)->Unit {
	override fun invoke(temp: Int) {
		activity.vTemp = temp
		activity.findViewById<TempDeviceView>(R.id.temControlView).setTemp(temp)

		val isTypeZero = activity.type == 0
		val result: Else = if (isTypeZero) {
			activity.mTempCmd = Cmd("setTemp", temp.toString())
			NotDoElse(isTypeZero)
		} else {
			DoElse(isTypeZero)
		}
		result.elseLet {
			activity.mControlCmdList?.clear()
			activity.mControlCmdList?.add(Cmd("setTemp", temp.toString()))
			activity.mControlCmdList?.apply{
				// apply runs only when mControlCmdList is non-null, and the !! on deviceId or
				// wifiId throws if either is still null.
				activity.mViewModel.sendCommand(activity.deviceId!!, activity.wifiId!!, this)
			}
		}

	}


}
