/*
 * Creates a new, empty Boolean LiveData on each call, with no initial value.
 */
package com.jalveno.oversea.himit2.device.model

import androidx.lifecycle.MutableLiveData

internal object SearchSubDeviceAgainDataInitializer : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> = MutableLiveData()
}
