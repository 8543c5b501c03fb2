/*
 * Sends one room's edited fields to the home service to be saved. SaveRoomInfoSuccess and
 * SaveRoomInfoFailure report the outcome back into the view model.
 */
package com.jalveno.oversea.himit2.room.model

import com.zalmevik.juconnect.hismart.core.HiSmart

internal fun saveRoomInfoBody(viewModel: RoomViewModel,
                     roomId: String,
                     roomName: String,
                     roomDesc: String,
                     defaultRoom: String,
                     floorId: String) {
    // Unlike the room-list fetch, this always shows loading. Either callback turns it off again.
    viewModel.updateLoadingStatus(true)
    val homeService = HiSmart.getInstance().homeService()
    homeService.saveRoomInfo(roomId,
        roomName,
        roomDesc,
        defaultRoom,
        floorId,
        SaveRoomInfoSuccess(viewModel),
        SaveRoomInfoFailure(viewModel))
}
