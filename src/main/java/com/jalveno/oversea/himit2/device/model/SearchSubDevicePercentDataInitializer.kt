/*
 * Creates a new, empty String LiveData on each call, holding nothing until a value is posted.
 */
package com.jalveno.oversea.himit2.device.model

import androidx.lifecycle.MutableLiveData

internal object SearchSubDevicePercentDataInitializer : () -> MutableLiveData<String> {
    override fun invoke(): MutableLiveData<String> = MutableLiveData()
}
