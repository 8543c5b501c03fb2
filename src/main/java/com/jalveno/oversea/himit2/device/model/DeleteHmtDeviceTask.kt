/*
 * Deletes a device by wifi id from a home, turning loading on first and off in both callbacks, and
 * posts the result, or false on failure, to the delete flag.
 */
package com.jalveno.oversea.himit2.device.model

import com.zalmevik.juconnect.hismart.core.HiSmart

class DeleteHmtDeviceTask(
  private val viewModel: DeviceViewModel,
  private val wifiId: String,
  private val homeId: String
) {
  fun run() {
    viewModel.updateLoadingStatus(true)
    HiSmart.getInstance().deviceService().deleteHmtDevice(wifiId, homeId, {
      viewModel.deleteHmtData.postValue(it)
      viewModel.updateLoadingStatus(false)
    }, {
      viewModel.deleteHmtData.postValue(false)
      viewModel.updateLoadingStatus(false)
    })
  }
}
