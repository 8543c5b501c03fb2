/*
 * Success callback for floor deletion: it forwards the Boolean result to deleteFloorLiveData and
 * clears loading.
 */
package com.jalveno.oversea.himit2.room.model

class DeleteFloorInfoSuccess(
    private val task: DeleteFloorInfoTask
) : Function1<Boolean, Unit> {
    override fun invoke(response: Boolean) {
        task.viewModel.deleteFloorLiveData.postValue(response)
        task.viewModel.updateLoadingStatus(false)
    }
}
