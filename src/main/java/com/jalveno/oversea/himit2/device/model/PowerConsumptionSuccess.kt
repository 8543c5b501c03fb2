/*
 * Success callback that fetchPowerConsumptionList passes to the device service for the current
 * home: it posts the PowerConsumptionResponse to the view model, then turns the loading flag off.
 */
package com.jalveno.oversea.himit2.device.model

import com.zalmevik.juconnect.hismart.networks.request.device.model.PowerConsumptionResponse

/**
 * Handles fetching power consumption list success.
 */
internal class PowerConsumptionSuccess(
    private val viewModel: DeviceViewModel
) : (PowerConsumptionResponse) -> Unit {
    override fun invoke(response: PowerConsumptionResponse) {
        viewModel.powerConsumptionData.postValue(response)
        viewModel.updateLoadingStatus(false)
    }
}
