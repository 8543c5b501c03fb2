/*
 * Success callback for fetchHmtAttrInfo, which turns loading on before the request: it posts the
 * DeviceControlResponse as the attribute result, then turns loading back off.
 */
package com.jalveno.oversea.himit2.device.model

import com.zalmevik.juconnect.hismart.networks.request.device.model.DeviceControlResponse

/**
 * Handles HMT attribute info fetch success.
 */
internal class HmtAttrInfoSuccess(
    private val viewModel: DeviceViewModel
) : (DeviceControlResponse) -> Unit {
    override fun invoke(response: DeviceControlResponse) {
        viewModel.hmtAttrInfoData.postValue(response)
        viewModel.updateLoadingStatus(false)
    }
}
