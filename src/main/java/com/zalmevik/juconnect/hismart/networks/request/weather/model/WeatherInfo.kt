/*
 * Holds one weather reading parsed with Gson, where pm25 is read from the JSON key "PM2.5".
 * Extending HiResponse adds resultCode and msg, which toString prints first.
 */
package com.zalmevik.juconnect.hismart.networks.request.weather.model

import com.google.gson.annotations.SerializedName
import com.zalmevik.juconnect.hismart.networks.request.HiResponse

data class WeatherInfo(
    //查询天气结果
    var weather: String,
    //天气所在城市
    var city: String,
    //紫外线指数
    var ultraviolet: String,
    //查询天气时间
    var time: String,
    //摄氏度(°)
    var currentTempCelsius: Float,
    //湿度
    var humidity: String,
    //空气质量指数
    @SerializedName("PM2.5")
    var pm25: String,
    //风力大小
    var wind: String
): HiResponse() {
    /**
     * Prints currentTempCelsius under the label currentTemp and pm25 as PM2.5.
     */
    override fun toString(): String {
        return "WeatherInfo(resultCode='$resultCode',msg='$msg',weather='$weather',city='$city',ultraviolet='$ultraviolet',time='$time',currentTemp='$currentTempCelsius',humidity='$humidity',PM2.5='$pm25',wind='$wind')"
    }
}
