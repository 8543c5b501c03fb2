package com.jalveno.oversea.himit2.home.model

import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.networks.request.weather.model.WeatherInfo

class RequestWeatherSuccess(private val viewModel: HomeViewModel) : (HiResult<WeatherInfo>?) -> Unit {
    override fun invoke(it: HiResult<WeatherInfo>?) {
        // A reply without a body posts null, as a failure does.
        viewModel.weatherLiveData.postValue(it?.response)
        viewModel.updateLoadingStatus(false)
    }
}
