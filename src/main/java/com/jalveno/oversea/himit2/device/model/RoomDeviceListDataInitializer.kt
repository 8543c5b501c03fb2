/*
 * Supplies a new, empty MutableLiveData for room device responses each time it is invoked, and
 * keeps no state of its own.
 */
package com.jalveno.oversea.himit2.device.model

import androidx.lifecycle.MutableLiveData

import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomDeviceResponse

internal object RoomDeviceListDataInitializer : () -> MutableLiveData<RoomDeviceResponse> {
    override fun invoke(): MutableLiveData<RoomDeviceResponse> = MutableLiveData()
}
