/*
 * Deletes a room by id through HiSmart's home service. DeleteRoomSuccess or DeleteRoomFailure
 * report back through this task's viewModel.
 */
package com.jalveno.oversea.himit2.room.model

import com.zalmevik.juconnect.hismart.core.HiSmart

class DeleteRoomTask(
    val viewModel: RoomViewModel,
    private val roomId: String
) {

    fun run() {
        // Loading starts here, and either callback ends it.
        viewModel.updateLoadingStatus(true)
        HiSmart.getInstance().homeService().deleteRoom(
            roomId,
            DeleteRoomSuccess(this),
            DeleteRoomFailure(this)
        )
    }

}
