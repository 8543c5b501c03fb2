/*
 * On a failed floor request, posts null floors and ends the loading state that
 * FloorListWithLoadingTask may have set.
 */
package com.jalveno.oversea.himit2.room.model

class FloorListWithLoadingFailure(private val viewModel: RoomViewModel):(Throwable)->Unit {
    override fun invoke(error: Throwable) {
        viewModel.floorListLiveData.postValue(null)
        viewModel.updateLoadingStatus(false)
    }
}
