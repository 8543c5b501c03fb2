/*
 * Each invocation returns a new MutableLiveData for a DeviceControlResponse, which holds no value
 * until one is set, so separate calls share no instance.
 */
package com.jalveno.oversea.himit2.device.model

import androidx.lifecycle.MutableLiveData

import com.zalmevik.juconnect.hismart.networks.request.device.model.DeviceControlResponse

object HmtAttrInfoDataFactory : () -> MutableLiveData<DeviceControlResponse> {
    override fun invoke(): MutableLiveData<DeviceControlResponse> {
        return MutableLiveData<DeviceControlResponse>()
    }
}
