/*
 * Posts the returned floor list to the view model and clears loading, doing the same as the
 * with-loading floor success callback.
 */
package com.jalveno.oversea.himit2.room.model

import com.zalmevik.juconnect.hismart.networks.request.home.model.Floor

class FloorListSuccess(private val viewModel:RoomViewModel) : (java.util.ArrayList<Floor>)->Unit {
    override fun invoke(floors: java.util.ArrayList<Floor>) {
        viewModel.floorListLiveData.postValue(floors)
        viewModel.updateLoadingStatus(false)

    }
}
