/*
 * Failure callback for removing devices from a room: it posts false to deleteDeviceLiveData and
 * clears the loading flag.
 */
package com.jalveno.oversea.himit2.room.model

class DeleteDeviceFromRoomFailure(
    private val task: DeleteDeviceFromRoomTask
) : Function1<Throwable, Unit> {
    override fun invoke(code: Throwable) {
        task.viewModel.deleteDeviceLiveData.postValue(false)
        task.viewModel.updateLoadingStatus(false)
    }
}
