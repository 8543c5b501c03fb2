/*
 * Success callback for fetchHmtSubDeviceListInfo, whose request carries the wifi id, home id and
 * bind flag: it posts the SubDeviceResponse to the view model and turns loading off.
 */
package com.jalveno.oversea.himit2.device.model

import com.zalmevik.juconnect.hismart.networks.request.device.model.SubDeviceResponse

/**
 * Handles fetching sub device list success.
 */
internal class SubDeviceListSuccess(
    private val viewModel: DeviceViewModel
) : (SubDeviceResponse) -> Unit {
    override fun invoke(response: SubDeviceResponse) {
        viewModel.subDeviceListData.postValue(response)
        viewModel.updateLoadingStatus(false)
    }
}
