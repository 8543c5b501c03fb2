package com.jalveno.oversea.himit2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.hi.base.utils.TempUtil
import com.zalmevik.juconnect.core.listener.ISingleClickListener
import com.zalmevik.juconnect.hismart.networks.request.weather.model.WeatherInfo
import com.jalveno.oversea.himit2.R

/**
 * 天气: the Home tab's weather card, the temperature in the unit the user chose, the city, the
 * weather and the humidity, with a refresh button.
 */
class WeatherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_weather_view, this, true)
    }

    /** The refresh button's listener. */
    fun setRefreshClik(listener: ISingleClickListener) {
        findViewById<TextView>(R.id.tvWeatherRefresh).setOnClickListener(listener)
    }

    fun setWeather(info: WeatherInfo) {
        findViewById<TextView>(R.id.tvWeatherTemp).text =
            "${TempUtil.getTypeTemp(info.currentTempCelsius)}${TempUtil.getTypeTag()}"
        findViewById<TextView>(R.id.tvWeatherCity).text = info.city
        findViewById<TextView>(R.id.tvWeather).text = info.weather
        findViewById<TextView>(R.id.tvWeatherHumidity).text =
            context.getString(R.string.weather_humidity, info.humidity)
    }
}
