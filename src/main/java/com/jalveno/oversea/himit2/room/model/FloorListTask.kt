/*
 * Fetches a home's floor list without turning loading on first, reporting through the plain floor
 * callbacks.
 */
package com.jalveno.oversea.himit2.room.model

import com.zalmevik.juconnect.hismart.core.HiSmart

class FloorListTask(private val viewModel:RoomViewModel,private val homeId: String){
    fun run(){
        HiSmart.getInstance().homeService().getFloorList(homeId,FloorListSuccess(viewModel), FloorListFailure(viewModel))

    }
}
