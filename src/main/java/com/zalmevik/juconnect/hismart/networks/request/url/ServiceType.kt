/*
 * Lists the service environments, each with a public type string that fromString turns back into
 * its constant.
 */
package com.zalmevik.juconnect.hismart.networks.request.url

import com.zalmevik.juconnect.hismart.networks.exception.HiNetworkException

// 服务环境类型
enum class ServiceType(val type: String) {
    TESTING("testing"),
    DEV("dev"),
    RELEASE("release");

    companion object {
        /**
         * The match is exact and case-sensitive, so "Release" throws HiNetworkException instead of
         * returning RELEASE.
         */
        fun fromString(value: String): ServiceType {
            return when (value) {
                TESTING.type -> TESTING
                DEV.type -> DEV
                RELEASE.type -> RELEASE
                else -> throw HiNetworkException("No enum constant for $value")
            }
        }
    }
}
