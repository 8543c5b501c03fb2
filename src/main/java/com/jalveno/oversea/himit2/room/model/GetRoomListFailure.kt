/*
 * Handles a failed room-list request: it posts null as the room list, logs the error, and clears
 * the loading flag.
 */
package com.jalveno.oversea.himit2.room.model

import com.zalmevik.juconnect.hismart.utils.LoggerUtil

internal class GetRoomListFailure(private var viewModel: RoomViewModel) : Function1<Throwable, Unit> {

    override fun invoke(it: Throwable) {
        // Observers of the room list get null to mean the load failed.
        viewModel.roomListLiveData.postValue(null)
        LoggerUtil.e("getRoomList fail: $it")
        viewModel.updateLoadingStatus(false)
    }

}
