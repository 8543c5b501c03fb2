package com.jalveno.oversea.himit2.device.model

import com.zalmevik.juconnect.hismart.core.HiSmart

/**
 * Failure posts false so observers always get an answer, and loading stops on either outcome.
 */
internal suspend fun DeviceViewModel.deleteMemberControlRoom(homeId: String, roomId: String, delCustomerId: String) {

    HiSmart.getInstance().deviceService().deleteMemberControlRoom(
        homeId,
        roomId,
        delCustomerId,
        {
            deleteMemberControlRoomData.postValue(it)
            updateLoadingStatus(loading = false)
        },
        {
            deleteMemberControlRoomData.postValue(false)
            updateLoadingStatus(loading = false)
        })
}
