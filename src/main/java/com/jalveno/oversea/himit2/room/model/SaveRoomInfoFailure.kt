/*
 * After a failed single-room save, it posts null as the save result, then clears the loading flag.
 */
package com.jalveno.oversea.himit2.room.model

internal class SaveRoomInfoFailure(
    val viewModel: RoomViewModel
): Function1<Throwable, Unit> {

    override fun invoke(it: Throwable) {
        viewModel.saveRoomInfoLiveData.postValue(null)
        viewModel.updateLoadingStatus(false)
    }

}
