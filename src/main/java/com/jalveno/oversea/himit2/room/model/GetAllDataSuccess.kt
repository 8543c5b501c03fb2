/*
 * It posts the RoomDeviceResponse to userAllDataListLiveData with postValue, which allows the
 * callback to run off the main thread, and then clears loading.
 */
package com.jalveno.oversea.himit2.room.model

import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomDeviceResponse

class GetAllDataSuccess(
    private val task: GetAllDataTask
) : Function1<RoomDeviceResponse, Unit> {
    override fun invoke(data: RoomDeviceResponse) {
        task.viewModel.userAllDataListLiveData.postValue(data)
        task.viewModel.updateLoadingStatus(false)
    }
}
