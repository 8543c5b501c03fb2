/*
 * Fetches one room's device list through the HiSmart device service, with a fixed "0" as the
 * fourth argument. It posts the result to roomDeviceListData, or null on failure, and ends loading
 * either way.
 */
package com.jalveno.oversea.himit2.device.model

import com.zalmevik.juconnect.hismart.core.HiSmart

fun DeviceViewModel.requestRoomDeviceListInfo(
    homeId: String,
    floorId: String,
    roomId: String
) {
    HiSmart.instance.deviceService()
        .getRoomDeviceListInfo(homeId, floorId, roomId, "0",
            {
                roomDeviceListData.postValue(it)
                updateLoadingStatus(false)
            },
            { _ ->
                roomDeviceListData.postValue(null)
                updateLoadingStatus(false)
            })
}
