/*
 * Success callback for room deletion: it forwards the Boolean to deleteRoomLiveData and clears
 * loading.
 */
package com.jalveno.oversea.himit2.room.model

class DeleteRoomSuccess(
    private val task: DeleteRoomTask
) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        task.viewModel.deleteRoomLiveData.postValue(it)
        task.viewModel.updateLoadingStatus(false)
    }
}
