/*
 * Fetches the weather for a coordinate pair. getWeather puts longitude, latitude and the current
 * language code into query parameters and sends them through the Retrofit WeatherApi. It then
 * passes the HiResult or the error to the caller's callbacks. The returned Disposable cancels the
 * request.
 */
package com.zalmevik.juconnect.hismart.networks.request.weather

import com.zalmevik.juconnect.core.multilingual.LanguageListManager
import com.zalmevik.juconnect.hismart.networks.HiNetWorks
import com.zalmevik.juconnect.hismart.networks.parameters.ParameterUtils
import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.networks.request.url.CloudService
import com.zalmevik.juconnect.hismart.networks.request.weather.model.WeatherInfo
import com.zalmevik.juconnect.hismart.networks.retrofit.RetrofitUtils
import com.zalmevik.juconnect.hismart.utils.LoggerUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class IWeatherServiceImpl : IWeatherService {
    /**
     * Built once for each instance, from the host URL that HiNetWorks returns for
     * CloudService.Log.
     */
    private val weatherApi: WeatherApi =
        RetrofitUtils.getRetrofit(HiNetWorks.getInstance().getHostUrl(CloudService.Log))
            .create(WeatherApi::class.java)

    override fun getWeather(
        lng: String,
        lat: String,
        success: ((HiResult<WeatherInfo>?) -> Unit),
        failure: ((Throwable) -> Unit)
    ): Disposable {
        // The language code is read on every call, so a language change applies to the next
        // request.
        val params = mapOf(
            "lng" to lng,
            "lat" to lat,
            "languageId" to LanguageListManager.getLanguageCode()
        )
        // The request runs on the IO scheduler, and both callbacks run on the Android main thread.
        return weatherApi.getWeather(ParameterUtils.createParamMap(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LoggerUtil.e("getWeather result: ${it.response.toString()}")
                if (it == null) success.invoke(null)
                else success.invoke(it)
            }, {
                LoggerUtil.e("getWeather result fail: $it")
                failure.invoke(it)
            })
    }
}
