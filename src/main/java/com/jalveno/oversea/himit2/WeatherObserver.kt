package com.jalveno.oversea.himit2

import androidx.lifecycle.Observer
import com.zalmevik.juconnect.hismart.networks.request.weather.model.WeatherInfo
import com.jalveno.oversea.himit2.widget.WeatherView

/**
 * Shows a weather reply in the fragment's WeatherView; a failed request (null) keeps what is shown.
 */
internal class WeatherObserver(val fragment: MainHomeFragment) : Observer<WeatherInfo?> {

    override fun onChanged(info: WeatherInfo?) {
        if (info == null) return
        fragment.weatherInfo = info
        fragment.requireView().findViewById<WeatherView>(R.id.weatherView).setWeather(info)
    }
}
