/*
 * Requests the room and device list of homeId, handing this task to the success and failure
 * callbacks.
 */
package com.jalveno.oversea.himit2.room.model

import com.zalmevik.juconnect.hismart.core.HiSmart

class GetAllDataSecondTask(val viewModel:RoomViewModel,private val isShow:Boolean,private val homeId:String){
    fun run(){
        // A false isShow sets the loading status off rather than leaving it unchanged.
        viewModel.updateLoadingStatus(isShow)
        HiSmart.getInstance().deviceService().getRoomDeviceListInfo(homeId, "0", "0", "0", GetAllDataSecondSuccess(this), GetAllDataSecondFailure(this))

    }
}
