/*
 * Failure callback for room deletion: it posts false to deleteRoomLiveData and clears the loading
 * flag.
 */
package com.jalveno.oversea.himit2.room.model

class DeleteRoomFailure(
    private val task: DeleteRoomTask
) : Function1<Throwable, Unit> {
    override fun invoke(code: Throwable) {
        task.viewModel.deleteRoomLiveData.postValue(false)
        task.viewModel.updateLoadingStatus(false)
    }
}
