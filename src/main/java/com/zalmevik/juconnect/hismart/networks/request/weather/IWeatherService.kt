package com.zalmevik.juconnect.hismart.networks.request.weather

import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.networks.request.weather.model.WeatherInfo

import io.reactivex.disposables.Disposable

/**
 * Disposing the returned Disposable cancels the request, and neither callback runs after that.
 */
interface IWeatherService {
    /**
     * 获取天气信息
     * @param lng 经度
     * @param lat 纬度
     * @param success 成功回调函数
     * @param failure 失败回调函数
     */
    fun getWeather(
        lng: String,
        lat: String,
        success: ((HiResult<WeatherInfo>?) -> Unit),
        failure: ((Throwable) -> Unit)
    ): Disposable
}
