/*
 * On a successful common-used update, forwards the service's Boolean to setCommonData and clears
 * the loading flag.
 */
package com.jalveno.oversea.himit2.home.model

class SetCommonUsedDeviceSuccess(private val viewModel: HomeViewModel): (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        viewModel.setCommonData.postValue(it)

        viewModel.updateLoadingStatus(false)
    }
}
