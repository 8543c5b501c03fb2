/*
 * Sends a common-used flag for one bound device, raising the loading flag first; callbacks post
 * the Boolean outcome.
 */
package com.jalveno.oversea.himit2.home.model

import com.zalmevik.juconnect.hismart.core.HiSmart

/**
 * Both bindId and commonUsedFlag go to the service as strings, unchanged.
 */
fun setCommonUsedDevice(viewModel: HomeViewModel, bindId: String, commonUsedFlag: String) {
    viewModel.updateLoadingStatus(true)
    HiSmart.instance.deviceService().setCommonUsedDevice(bindId, commonUsedFlag, SetCommonUsedDeviceSuccess(viewModel), SetCommonUsedDeviceFailure(viewModel))
}
