package com.jalveno.oversea.himit2.device.model

import com.zalmevik.juconnect.hismart.core.HiSmart

class SetCommonUsedDevice(
  val viewModel: DeviceViewModel,
  private val bindId: String,
  private val commonUsedFlag: String
) {
  /**
   * commonUsedFlag "1" adds the device to the home's common devices, "0" removes it. Success posts
   * the service's Boolean through SetCommonUsedDeviceCallback, failure posts false; both clear
   * the loading flag.
   */
  fun run() {
    HiSmart.getInstance().deviceService().setCommonUsedDevice(bindId, commonUsedFlag, SetCommonUsedDeviceCallback(this), {
      viewModel.setCommonData.postValue(false)
      viewModel.updateLoadingStatus(false)
    })
  }
}
