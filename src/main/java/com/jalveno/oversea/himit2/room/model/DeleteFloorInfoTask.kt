/*
 * Deletes a floor by id through HiSmart's home service. run sets no loading flag itself, yet both
 * callbacks clear it.
 */
package com.jalveno.oversea.himit2.room.model

import com.zalmevik.juconnect.hismart.core.HiSmart

class DeleteFloorInfoTask(
    val viewModel: RoomViewModel,
    private val floorId: String
) {

    fun run() {
        HiSmart.getInstance().homeService().deleteFloorInfo(
            floorId,
            DeleteFloorInfoSuccess(this),
            DeleteFloorInfoFailure(this)
        )
    }

}
