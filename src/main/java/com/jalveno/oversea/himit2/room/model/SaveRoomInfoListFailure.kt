/*
 * After a failed bulk room save, it posts null as the list-save result and then clears the loading
 * flag.
 */
package com.jalveno.oversea.himit2.room.model

internal class SaveRoomInfoListFailure(
    val viewModel: RoomViewModel
): Function1<Throwable, Unit> {

    override fun invoke(it: Throwable) {
        viewModel.saveRoomInfoListLiveData.postValue(null)
        viewModel.updateLoadingStatus(false)
    }

}
