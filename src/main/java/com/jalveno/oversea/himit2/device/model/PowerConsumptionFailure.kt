/*
 * Error callback passed by fetchPowerConsumptionList: it replaces the power consumption result
 * with null and turns the loading flag off.
 */
package com.jalveno.oversea.himit2.device.model

/**
 * Handles fetching power consumption list error.
 */
internal class PowerConsumptionFailure(
    private val viewModel: DeviceViewModel
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.powerConsumptionData.postValue(null)
        viewModel.updateLoadingStatus(false)
    }
}
