/*
 * Mirrors QueryDeviceOnlineError on success: posts the received device list to deviceStatusData,
 * then passes false to updateLoadingStatus.
 */
package com.jalveno.oversea.himit2.device.model

import com.zalmevik.juconnect.hismart.networks.request.device.model.Device

class QueryDeviceOnlineSuccess(private val viewModel: DeviceViewModel) :
    (List<Device>) -> Unit {
    override fun invoke(device: List<Device>) {
        viewModel.deviceStatusData.postValue(device)
        viewModel.updateLoadingStatus(false)
    }
}
