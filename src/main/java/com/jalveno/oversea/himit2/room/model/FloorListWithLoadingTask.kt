/*
 * Fetches a home's floor list, optionally showing loading first; both callbacks later reset
 * loading to false.
 */
package com.jalveno.oversea.himit2.room.model

import com.zalmevik.juconnect.hismart.core.HiSmart

class FloorListWithLoadingTask(private val viewModel:RoomViewModel, private val isShowLoading:Boolean, private val homeId: String){
    fun run(){
        // Set before the request so loading is on while it runs; passing false skips the
        // indicator.
        viewModel.updateLoadingStatus(isShowLoading)
        HiSmart.getInstance().homeService().getFloorList(homeId,
            FloorListWithLoadingSuccess(viewModel), FloorListWithLoadingFailure(viewModel))

    }
}
