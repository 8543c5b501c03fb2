/*
 * Requests the room device list for the current home, with the floor, room and last arguments
 * fixed at "0". The result goes to floorRoomLiveData, or null on failure, and loading ends either
 * way.
 */
package com.jalveno.oversea.himit2.device.model

import com.hi.base.UserUtil
import com.zalmevik.juconnect.hismart.core.HiSmart

fun DeviceViewModel.requestRoomDeviceListInfoForCurrentHome() {
    HiSmart.instance.deviceService()
        .getRoomDeviceListInfo(UserUtil.getCurrentHomeId(), "0", "0", "0",
            {
                floorRoomLiveData.postValue(it)
                updateLoadingStatus(false)
            },
            {
                floorRoomLiveData.postValue(null)
                updateLoadingStatus(false)
            })
}
