/*
 * Sends a consumption factor change, including voltage, for one device and posts the outcome to
 * the view model's send command flag, with loading shown while the request runs.
 */
package com.jalveno.oversea.himit2.device.model

import com.zalmevik.juconnect.hismart.core.HiSmart

class ChangeConsumptionFactorTask(
  private val viewModel: DeviceViewModel,
  private val id: Number,
  private val wifiId: String,
  private val deviceId: String,
  private val systemCode: Number,
  private val deviceType: Number,
  private val voltage: Number
) {
  fun run() {
    viewModel.updateLoadingStatus(true)
    HiSmart.getInstance().deviceService()
        .changeConsumptionFactor(id, wifiId, deviceId, systemCode, deviceType, voltage, {
          // This posts the service's result; the failure callback posts false, and both callbacks
          // clear loading.
          viewModel.sendCommandData.postValue(it)
          viewModel.updateLoadingStatus(false)
        }, {
          viewModel.sendCommandData.postValue(false)
          viewModel.updateLoadingStatus(false)
        })
  }
}
