/*
 * Holds the relative path of the weather endpoint that WeatherApi requests.
 */
package com.zalmevik.juconnect.hismart.networks.request.weather

const val GET_WEATHER = "/himit-app-svc/weather/get_weather"
