/*
 * After a single-room save succeeds, it posts the returned integer to the view model, then clears
 * the loading flag.
 */
package com.jalveno.oversea.himit2.room.model

internal class SaveRoomInfoSuccess(
    val viewModel: RoomViewModel
): Function1<Int, Unit> {

    override fun invoke(it: Int) {
        viewModel.saveRoomInfoLiveData.postValue(it)
        viewModel.updateLoadingStatus(false)
    }

}
