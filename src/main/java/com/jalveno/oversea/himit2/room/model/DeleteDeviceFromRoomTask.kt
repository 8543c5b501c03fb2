/*
 * Removes the listed bind ids from a room through HiSmart's device service. The success and
 * failure callbacks each hold this task so they can reach its viewModel.
 */
package com.jalveno.oversea.himit2.room.model

import com.zalmevik.juconnect.hismart.core.HiSmart

import java.util.ArrayList

class DeleteDeviceFromRoomTask(
    val viewModel: RoomViewModel,
    private val bindId: ArrayList<Int>,
    private val floorId: Int,
    private val roomId: Int,
    private val homeId: Int
) {

    fun run() {
        // Loading is switched on before the request, and both callbacks switch it off.
        viewModel.updateLoadingStatus(true)
        HiSmart.getInstance().deviceService().deleteDeviceFromRoom(
            bindId, floorId, roomId, homeId,
            DeleteDeviceFromRoomSuccess(this),
            DeleteDeviceFromRoomFailure(this)
        )
    }

}
