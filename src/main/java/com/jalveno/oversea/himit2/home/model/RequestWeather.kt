/*
 * Requests weather for a longitude and latitude, and the callbacks post the result to
 * weatherLiveData.
 */
package com.jalveno.oversea.himit2.home.model

import com.zalmevik.juconnect.hismart.core.HiSmart

fun requestWeather(viewModel: HomeViewModel, lng: String, lat: String) {
    // Longitude is passed before latitude, matching this function's own parameter order.
    HiSmart.instance.weatherService().getWeather(lng, lat, RequestWeatherSuccess(viewModel), RequestWeatherFailure(viewModel))
}
