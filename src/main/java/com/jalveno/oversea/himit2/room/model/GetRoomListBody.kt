/*
 * Asks the home service for the rooms of one floor and routes the result into the view model
 * through the GetRoomListSuccess and GetRoomListFailure callbacks.
 */
package com.jalveno.oversea.himit2.room.model

import com.zalmevik.juconnect.hismart.core.HiSmart

internal fun getRoomListBody(viewModel: RoomViewModel,
                        isShowLoading: Boolean,
                        floorId: String) {
    // The loading flag is set before the request. If a callback runs at once, its reset to false
    // then comes last and is not overwritten.
    viewModel.updateLoadingStatus(isShowLoading)
    val homeService = HiSmart.getInstance().homeService()
    homeService.getRoomList(
        floorId,
        GetRoomListSuccess(viewModel),
        GetRoomListFailure(viewModel)
    )
}
