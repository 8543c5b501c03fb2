/*
 * Error callback passed by fetchHmtAttrInfo: it posts null as the attribute result and turns off
 * the loading flag that fetchHmtAttrInfo set before the request.
 */
package com.jalveno.oversea.himit2.device.model

/**
 * Handles HMT attribute info fetch error.
 */
internal class HmtAttrInfoFailure(
    private val viewModel: DeviceViewModel
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.hmtAttrInfoData.postValue(null)
        viewModel.updateLoadingStatus(false)
    }
}
