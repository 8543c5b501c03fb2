/*
 * Invoking it yields a new, valueless MutableLiveData of DeviceUsedResponse, usable wherever a
 * function that takes nothing and returns one is expected.
 */
package com.jalveno.oversea.himit2.device.model

import androidx.lifecycle.MutableLiveData
import com.zalmevik.juconnect.hismart.networks.request.device.model.DeviceUsedResponse

internal object DeviceCommonUsedInfoInit : () -> MutableLiveData<DeviceUsedResponse> {
    override fun invoke(): MutableLiveData<DeviceUsedResponse> {
        return MutableLiveData()
    }
}
