/*
 * Lists the service regions, each tied to a short code that fromString turns back into its
 * constant.
 */
package com.zalmevik.juconnect.hismart.networks.request.url

import com.zalmevik.juconnect.hismart.networks.exception.HiNetworkException

// 服务环境位置
enum class ServiceLocation(private val location: String) {
    CHINA("cn"),
    USA("usa"),
    EUROPE("eu");

    companion object {
        /**
         * The match is exact and case-sensitive, so "CN" throws HiNetworkException instead of
         * returning CHINA.
         */
        fun fromString(value: String): ServiceLocation {
            return when (value) {
                CHINA.location -> CHINA
                USA.location -> USA
                EUROPE.location -> EUROPE
                else -> throw HiNetworkException("No enum constant for $value")
            }
        }
    }
}
