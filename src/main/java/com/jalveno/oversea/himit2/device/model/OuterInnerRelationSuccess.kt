/*
 * Success callback that fetchOuterInnerRelationList passes to the device service along with the
 * current home id: it posts the relation response to the view model, then turns the loading flag
 * off.
 */
package com.jalveno.oversea.himit2.device.model

import com.zalmevik.juconnect.hismart.networks.request.device.model.OuterInnerRelationResponse

/**
 * Handles fetching outer-inner relation list success.
 */
internal class OuterInnerRelationSuccess(
    private val viewModel: DeviceViewModel
) : (OuterInnerRelationResponse) -> Unit {
    override fun invoke(response: OuterInnerRelationResponse) {
        viewModel.outerInnerRelationData.postValue(response)
        viewModel.updateLoadingStatus(false)
    }
}
