/*
 * Returns a fresh, empty MutableLiveData of RoomDeviceResponse on each call. Separate calls never
 * share an instance.
 */
package com.jalveno.oversea.himit2.room.model

import androidx.lifecycle.MutableLiveData
import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomDeviceResponse

internal object SpecialLiveDataFactory: () -> MutableLiveData<RoomDeviceResponse> {
    override fun invoke(): MutableLiveData<RoomDeviceResponse> {
        return MutableLiveData<RoomDeviceResponse>()
    }
}
