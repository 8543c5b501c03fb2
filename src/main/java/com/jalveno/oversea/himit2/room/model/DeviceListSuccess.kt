/*
 * Posts the room device response to the view model's specialLiveData and turns loading off once
 * the device request has succeeded.
 */
package com.jalveno.oversea.himit2.room.model

import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomDeviceResponse

class DeviceListSuccess(private val viewModel: RoomViewModel):(RoomDeviceResponse)->Unit{
    override fun invoke(response: RoomDeviceResponse) {
        viewModel.specialLiveData.postValue(response)
        viewModel.updateLoadingStatus(false)
    }
}
