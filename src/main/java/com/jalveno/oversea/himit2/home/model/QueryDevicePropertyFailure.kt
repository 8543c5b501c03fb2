/*
 * On a failed property query, posts null to deviceAbilityData and clears the loading flag.
 */
package com.jalveno.oversea.himit2.home.model

class QueryDevicePropertyFailure(private val viewModel: HomeViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Null is the failure marker, so observers of deviceAbilityData must accept null.
        viewModel.deviceAbilityData.postValue(null)
        viewModel.updateLoadingStatus(false)
    }
}
