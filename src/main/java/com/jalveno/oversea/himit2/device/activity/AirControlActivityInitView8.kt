package com.jalveno.oversea.himit2.device.activity

import android.view.View

internal object AirControlActivityInitView8 : (View)->Unit {
	/**
	 * Invoking this has no effect.
	 */
	override fun invoke(v: View) {
	}
}
