/*
 * Adds a sub bind relation that places a device, with its nickname and image id, on a floor and in
 * a room of a home, and reports the result to the add-or-edit device flag.
 */
package com.jalveno.oversea.himit2.device.model

import com.zalmevik.juconnect.hismart.core.HiSmart

class AddSubBindRelationTask(
  private val viewModel: DeviceViewModel,
  private val bindId: String,
  private val deviceNickName: String,
  private val floorId: String,
  private val roomId: String,
  private val homeId: String,
  private val deviceImgId: String
) {
  fun run() {
    // Loading turns on before the request, and both callbacks turn it off again.
    viewModel.updateLoadingStatus(true)
    HiSmart.getInstance().deviceService()
        .addSubBindRelation(bindId, deviceNickName, floorId, roomId, homeId, deviceImgId, {
          // This posts the service's own result value, while the failure path posts false.
          viewModel.addOrEditDeviceData.postValue(it)
          viewModel.updateLoadingStatus(false)
        }, {
          viewModel.addOrEditDeviceData.postValue(false)
          viewModel.updateLoadingStatus(false)
        })
  }
}
