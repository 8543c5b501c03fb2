/*
 * On a failed room device request, posts null device data and stops loading.
 */
package com.jalveno.oversea.himit2.room.model

class DeviceListFailure(private val viewModel: RoomViewModel):(Throwable)->Unit{
    override fun invoke(error: Throwable) {
        viewModel.specialLiveData.postValue(null)
        viewModel.updateLoadingStatus(false)
    }
}
