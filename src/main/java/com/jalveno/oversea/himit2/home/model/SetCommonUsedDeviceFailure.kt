/*
 * On a failed common-used update, posts false to setCommonData and clears the loading flag.
 */
package com.jalveno.oversea.himit2.home.model

class SetCommonUsedDeviceFailure(private val viewModel: HomeViewModel): (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        viewModel.setCommonData.postValue(false)
        viewModel.updateLoadingStatus(false)
    }
}
