/*
 * Success callback for a room device list request: it posts the RoomDeviceResponse to the view
 * model's room device list data, then turns the loading flag off.
 */
package com.jalveno.oversea.himit2.device.model

import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomDeviceResponse

/**
 * Handles room device list fetch success.
 */
internal class RoomDeviceListSuccess(
    private val viewModel: DeviceViewModel
) : (RoomDeviceResponse) -> Unit {
    override fun invoke(response: RoomDeviceResponse) {
        viewModel.roomDeviceListData.postValue(response)
        viewModel.updateLoadingStatus(false)
    }
}
