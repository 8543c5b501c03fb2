/*
 * Requests the device list for one home, floor and room, passing a fixed "0" argument, with
 * success and failure callbacks updating the view model's device data.
 */
package com.jalveno.oversea.himit2.room.model

import com.zalmevik.juconnect.hismart.core.HiSmart

class DeviceListTask(private val viewModel: RoomViewModel, private val homeId: String, private val floorId: String, private val roomId: String){
    fun run(){
        HiSmart.getInstance().deviceService().getRoomDeviceListInfo(homeId,floorId,roomId,"0", DeviceListSuccess(viewModel),
            DeviceListFailure(viewModel)
        )
    }
}
