/*
 * Requests the users of one home, floor and room from the device service and posts them to
 * ownRoomListData. Failure posts an empty list instead of null, and loading ends either way.
 */
package com.jalveno.oversea.himit2.device.model

import com.zalmevik.juconnect.hismart.core.HiSmart

suspend fun DeviceViewModel.getAllOwnUser(
    homeId: String,
    floorId: String,
    roomId: String
) {

    HiSmart.getInstance().deviceService().getAllOwnUser(
        homeId,
        floorId,
        roomId,
        {
            ownRoomListData.postValue(it)
            updateLoadingStatus(loading = false)
        },
        {
            ownRoomListData.postValue(listOf())
            updateLoadingStatus(loading = false)
        })
}
