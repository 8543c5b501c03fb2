/*
 * Requests a home's room device list, filtered by deviceType, from HiSmart's device service, with
 * two fixed "0" arguments. The result reaches userAllDataListLiveData through GetAllDataSuccess or
 * GetAllDataFailure.
 */
package com.jalveno.oversea.himit2.room.model

import com.zalmevik.juconnect.hismart.core.HiSmart

class GetAllDataTask(
    val viewModel: RoomViewModel,
    private val homeId: String,
    private val deviceType: String
) {
    fun run() {
        HiSmart.getInstance().deviceService().getRoomDeviceListInfo(
            homeId,
            "0",
            "0",
            deviceType,
            GetAllDataSuccess(this),
            GetAllDataFailure(this)
        )
    }
}
