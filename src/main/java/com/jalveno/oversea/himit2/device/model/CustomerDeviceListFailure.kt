/*
 * Error callback for the customer device list request: it posts null as the customer device list
 * result and turns the loading flag off.
 */
package com.jalveno.oversea.himit2.device.model

/**
 * Handles customer device list fetch error.
 */
internal class CustomerDeviceListFailure(
    private val viewModel: DeviceViewModel
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.customerDeviceListData.postValue(null)
        viewModel.updateLoadingStatus(false)
    }
}
