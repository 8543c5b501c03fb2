/*
 * On any Throwable, ignores the error, posts an empty list to deviceStatusData and passes false to
 * updateLoadingStatus.
 */
package com.jalveno.oversea.himit2.device.model

class QueryDeviceOnlineError(private val viewModel: DeviceViewModel) :
    (Throwable) -> Unit {
    override fun invoke(thr: Throwable) {
        viewModel.deviceStatusData.postValue(emptyList())
        viewModel.updateLoadingStatus(false)
    }
}
