package com.jalveno.oversea.himit2.device.model

import com.zalmevik.juconnect.hismart.core.HiSmart

/**
 * Failure posts false so observers always get an answer, and loading stops on either outcome. The
 * caller's callbacks get the same outcome.
 */
internal suspend fun DeviceViewModel.deleteMemberControlRoom(
    homeId: String, roomId: String, delCustomerId: String, success: (Boolean) -> Unit, failure: (Throwable) -> Unit
) {

    HiSmart.getInstance().deviceService().deleteMemberControlRoom(
        homeId,
        roomId,
        delCustomerId,
        {
            deleteMemberControlRoomData.postValue(it)
            updateLoadingStatus(loading = false)
            success(it)
        },
        {
            deleteMemberControlRoomData.postValue(false)
            updateLoadingStatus(loading = false)
            failure(it)
        })
}
