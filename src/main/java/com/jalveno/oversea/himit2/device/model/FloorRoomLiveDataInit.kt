/*
 * Returns a separate MutableLiveData of RoomDeviceResponse per invoke, with no value until one is
 * posted, so each caller starts from nothing.
 */
package com.jalveno.oversea.himit2.device.model

import androidx.lifecycle.MutableLiveData
import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomDeviceResponse

internal object FloorRoomLiveDataInit : () -> MutableLiveData<RoomDeviceResponse> {
    override fun invoke(): MutableLiveData<RoomDeviceResponse> {
        return MutableLiveData()
    }
}
