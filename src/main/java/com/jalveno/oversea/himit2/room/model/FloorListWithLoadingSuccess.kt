/*
 * Posts the fetched floors to the view model and ends the loading state that
 * FloorListWithLoadingTask may have switched on.
 */
package com.jalveno.oversea.himit2.room.model

import com.zalmevik.juconnect.hismart.networks.request.home.model.Floor

class FloorListWithLoadingSuccess(private val viewModel: RoomViewModel) : (java.util.ArrayList<Floor>)->Unit {
    override fun invoke(floors: java.util.ArrayList<Floor>) {
        viewModel.floorListLiveData.postValue(floors)
        viewModel.updateLoadingStatus(false)

    }
}
