/*
 * Error callback passed by fetchHmtSubDeviceListInfo: it posts null as the sub device list result
 * and turns the loading flag off.
 */
package com.jalveno.oversea.himit2.device.model

/**
 * Handles fetching sub device list error.
 */
internal class SubDeviceListFailure(
    private val viewModel: DeviceViewModel
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.subDeviceListData.postValue(null)
        viewModel.updateLoadingStatus(false)
    }
}
