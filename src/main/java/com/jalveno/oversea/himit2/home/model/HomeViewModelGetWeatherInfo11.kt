/*
 * Requests a daily forecast for a location, showing loading meanwhile, and posts the response, or
 * null on any failure, to weatherLiveData.
 */
package com.jalveno.oversea.himit2.home.model

import androidx.lifecycle.viewModelScope
import com.zalmevik.juconnect.hismart.core.HiSmart
import kotlinx.coroutines.launch

fun HomeViewModel.getWeatherInfo(location: International.Location?) {
    // A null location returns at once without touching the loading state.
    location?.let {
        updateLoadingStatus(true)
        viewModelScope.launch {
            HiSmart.getInstance().weatherService().getForecastDaily(WeatherRequest().apply {
                this.location = "${it.latitude},${it.longitude}"
                locationId = it.omUri
            }) {
                if (it == null) {
                    weatherLiveData.postValue(null)
                    updateLoadingStatus(false)
                    return@getForecastDaily
                } else {
                    // A null response also lands here, because null != 0, so it posts null too.
                    if (it.response?.errorCode != 0) {
                        weatherLiveData.postValue(null)
                    } else {
                        weatherLiveData.postValue(it.response)
                    }

                }
                updateLoadingStatus(false)
            }
        }
    }
}
