/*
 * On a failed weather request, posts null to weatherLiveData and clears the loading flag.
 */
package com.jalveno.oversea.himit2.home.model

class RequestWeatherFailure(private val viewModel: HomeViewModel) :(Throwable)->Unit {
    override fun invoke(it: Throwable) {
        viewModel.weatherLiveData.postValue(null)
        viewModel.updateLoadingStatus(false)
    }
}
