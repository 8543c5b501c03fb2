/*
 * A shared, stateless (View) -> Unit function object that does nothing with the clicked view.
 */
package com.jalveno.oversea.himit2.device.activity

import android.view.View

internal object AirControlIgnoreClick : (View)->Unit {
	override fun invoke(v: View) {
	}
}
