/*
 * Supplies a fresh MutableLiveData of SimpleDeviceDetail on each invoke, so two holders never
 * share one instance or its observers.
 */
package com.jalveno.oversea.himit2.device.model

import androidx.lifecycle.MutableLiveData
import com.zalmevik.juconnect.hismart.networks.request.device.model.SimpleDeviceDetail

internal object DeviceAbilityDataInit : () -> MutableLiveData<SimpleDeviceDetail> {
    override fun invoke(): MutableLiveData<SimpleDeviceDetail> {
        return MutableLiveData()
    }
}
