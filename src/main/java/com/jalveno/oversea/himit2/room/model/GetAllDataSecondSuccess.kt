/*
 * Success path of GetAllDataSecondTask: it posts the RoomDeviceResponse to
 * userAllDataListLiveData, the same LiveData that GetAllDataSuccess fills, and clears loading.
 */
package com.jalveno.oversea.himit2.room.model

import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomDeviceResponse

class GetAllDataSecondSuccess(
    private val task: GetAllDataSecondTask
) : Function1<RoomDeviceResponse, Unit> {
    override fun invoke(data: RoomDeviceResponse) {
        task.viewModel.userAllDataListLiveData.postValue(data)
        task.viewModel.updateLoadingStatus(false)
    }
}
