/*
 * Error callback passed by fetchOuterInnerRelationList: it posts null so observers of the relation
 * data see the failure, and turns the loading flag off.
 */
package com.jalveno.oversea.himit2.device.model

/**
 * Handles fetching outer-inner relation list error.
 */
internal class OuterInnerRelationFailure(
    private val viewModel: DeviceViewModel
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.outerInnerRelationData.postValue(null)
        viewModel.updateLoadingStatus(false)
    }
}
