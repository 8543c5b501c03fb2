/*
 * Saves a whole list of rooms, together with the home id and the floor and room counts passed as
 * strings. The outcome reaches saveRoomInfoListLiveData through the paired callbacks.
 */
package com.jalveno.oversea.himit2.room.model

import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.networks.request.home.model.Room

internal fun saveRoomInfoListBody(viewModel: RoomViewModel,
                         roomList: ArrayList<Room>,
                         homeId: String,
                         floorCount: String,
                         roomCount: String) {
    // This is set before the service call so that a callback which finishes quickly gets the last
    // word on the loading flag.
    viewModel.updateLoadingStatus(true)
    val homeService = HiSmart.getInstance().homeService()
    homeService.saveRoomInfoList(
        roomList,
        homeId,
        floorCount,
        roomCount,
        SaveRoomInfoListSuccess(viewModel),
        SaveRoomInfoListFailure(viewModel))
}
