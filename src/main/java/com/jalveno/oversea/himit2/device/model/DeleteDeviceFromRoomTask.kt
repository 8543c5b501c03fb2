/*
 * Removes the devices with the given bind ids from a room on a floor of a home, then posts the
 * service's result, or false on failure, to the delete home device flag.
 */
package com.jalveno.oversea.himit2.device.model

import com.zalmevik.juconnect.hismart.core.HiSmart

class DeleteDeviceFromRoomTask(
  private val viewModel: DeviceViewModel,
  private val bindId: ArrayList<Int>,
  private val floorId: Int,
  private val roomId: Int,
  private val homeId: Int
) {
  fun run() {
    HiSmart.getInstance().deviceService().deleteDeviceFromRoom(bindId, floorId, roomId, homeId, {
      viewModel.deleteHomeDeviceData.postValue(it)
      viewModel.updateLoadingStatus(false)
    }, {
      viewModel.deleteHomeDeviceData.postValue(false)
      viewModel.updateLoadingStatus(false)
    })
  }
}
