/*
 * A shared, stateless LiveData observer that discards every Boolean it receives.
 */
package com.jalveno.oversea.himit2.device.activity

import androidx.lifecycle.Observer

internal object AirControlIgnoreBooleanObserver : Observer<Boolean> {
	override fun onChanged(aBoolean: Boolean) {
	}

}
