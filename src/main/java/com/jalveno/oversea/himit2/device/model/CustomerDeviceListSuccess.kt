/*
 * Success callback that fetchCustomerDeviceListInfo passes to the device service: it posts the
 * customer device response to the view model, then turns the loading flag off.
 */
package com.jalveno.oversea.himit2.device.model

import com.zalmevik.juconnect.hismart.networks.request.device.model.CustomerDeviceResponse

/**
 * Handles customer device list fetch success.
 */
internal class CustomerDeviceListSuccess(
    private val viewModel: DeviceViewModel
) : (CustomerDeviceResponse) -> Unit {
    override fun invoke(response: CustomerDeviceResponse) {
        viewModel.customerDeviceListData.postValue(response)
        viewModel.updateLoadingStatus(false)
    }
}
