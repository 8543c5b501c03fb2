/*
 * On a failed floor list request, posts null floors and turns loading off.
 */
package com.jalveno.oversea.himit2.room.model

class FloorListFailure(private val viewModel:RoomViewModel):(Throwable)->Unit {
    override fun invoke(error: Throwable) {
        viewModel.floorListLiveData.postValue(null)
        viewModel.updateLoadingStatus(false)
    }
}
