/*
 * Builds a new, empty MutableLiveData for WeatherInfo on each call, with no value set.
 */
package com.jalveno.oversea.himit2.home.model

import androidx.lifecycle.MutableLiveData

import com.zalmevik.juconnect.hismart.networks.request.weather.model.WeatherInfo

object WeatherLiveDataInitializer : () -> MutableLiveData<WeatherInfo> {
    override fun invoke() = MutableLiveData<WeatherInfo>()
}
