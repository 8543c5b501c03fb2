/*
 * Asks the device service for the owners of the given home, floor and room, routing the outcome to
 * the customer list callbacks.
 */
package com.jalveno.oversea.himit2.room.model

import com.zalmevik.juconnect.hismart.core.HiSmart

class CustomListTask(private val viewModel:RoomViewModel, private val homeId: String, private val floorId: String, private val roomId: String){
    fun run(){
        HiSmart.getInstance().deviceService().getAllOwnUser(homeId,floorId,roomId,CustomListSuccess(viewModel),CustomListFailure(viewModel))
    }
}
