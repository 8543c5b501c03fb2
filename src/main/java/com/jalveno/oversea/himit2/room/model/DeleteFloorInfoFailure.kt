/*
 * Failure callback for floor deletion: it posts false to deleteFloorLiveData and clears the
 * loading flag.
 */
package com.jalveno.oversea.himit2.room.model

class DeleteFloorInfoFailure(
    private val task: DeleteFloorInfoTask
) : Function1<Throwable, Unit> {
    override fun invoke(code: Throwable) {
        task.viewModel.deleteFloorLiveData.postValue(false)
        task.viewModel.updateLoadingStatus(false)
    }
}
