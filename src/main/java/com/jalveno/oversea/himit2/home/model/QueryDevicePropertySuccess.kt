/*
 * On a successful property query, posts the returned device detail and clears the loading flag.
 */
package com.jalveno.oversea.himit2.home.model

import com.zalmevik.juconnect.hismart.networks.request.device.model.SimpleDeviceDetail

class QueryDevicePropertySuccess(private val viewModel: HomeViewModel) : (SimpleDeviceDetail) -> Unit {
    override fun invoke(it: SimpleDeviceDetail) {
        // postValue hands the value to the main thread, so this works from whatever thread the
        // service calls back on.
        viewModel.deviceAbilityData.postValue(it)
        viewModel.updateLoadingStatus(false)
    }
}
