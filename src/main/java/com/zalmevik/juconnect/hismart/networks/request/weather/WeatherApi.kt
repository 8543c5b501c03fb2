/*
 * Declares the Retrofit GET call for weather. Every map entry becomes a query parameter on
 * GET_WEATHER, and the reply arrives as a Flowable of HiResult<WeatherInfo>.
 */
package com.zalmevik.juconnect.hismart.networks.request.weather

import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.networks.request.weather.model.WeatherInfo

import io.reactivex.Flowable

import retrofit2.http.GET
import retrofit2.http.QueryMap

interface WeatherApi {
    //使用Flowable异步获取方式
    @GET(GET_WEATHER)
    fun getWeather(@QueryMap params: Map<String, String>): Flowable<HiResult<WeatherInfo>>
}
