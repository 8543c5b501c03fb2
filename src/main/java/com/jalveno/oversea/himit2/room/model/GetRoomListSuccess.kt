/*
 * Handles a successful room-list request: it posts the returned rooms to the view model and clears
 * the loading flag.
 */
package com.jalveno.oversea.himit2.room.model

import com.zalmevik.juconnect.hismart.networks.request.home.model.Room
import com.zalmevik.juconnect.hismart.utils.LoggerUtil

internal class GetRoomListSuccess(private var viewModel: RoomViewModel) :
    Function1<List<Room>, Unit> {
    override fun invoke(it: List<Room>) {
        viewModel.roomListLiveData.postValue(it)
        // The whole list is written into the message, so large lists make long log lines.
        LoggerUtil.e("getRoomList success: $it")
        viewModel.updateLoadingStatus(false)
    }

}
