/*
 * Success callback for removing devices from a room: it forwards the service's Boolean to
 * deleteDeviceLiveData, then clears loading.
 */
package com.jalveno.oversea.himit2.room.model

class DeleteDeviceFromRoomSuccess(
    private val task: DeleteDeviceFromRoomTask
) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        task.viewModel.deleteDeviceLiveData.postValue(it)
        task.viewModel.updateLoadingStatus(false)
    }
}
