/*
 * Callback that posts the success flag to setCommonData on the parent's view model, then clears
 * that view model's loading indicator.
 */
package com.jalveno.oversea.himit2.device.model

internal class SetCommonUsedDeviceCallback(
    private val parent: SetCommonUsedDevice,
) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        parent.viewModel.setCommonData.postValue(isSuccess)
        parent.viewModel.updateLoadingStatus(false)
    }
}
