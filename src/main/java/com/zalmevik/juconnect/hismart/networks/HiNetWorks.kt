package com.zalmevik.juconnect.hismart.networks

import com.zalmevik.juconnect.hismart.core.Domain
import com.zalmevik.juconnect.hismart.networks.request.url.CloudService
import com.zalmevik.juconnect.hismart.networks.request.url.ServiceType

/**
 * Resolves the gateway host: the environment prefix plus the stored domain, unless the setting
 * CLOUD_HOST (a system property holding scheme and host) points the app at another gateway.
 */
class HiNetWorks private constructor() {

    var serviceType = ServiceType.RELEASE

    fun getHostUrl(service: CloudService): String {
        val host = System.getProperty(CLOUD_HOST) ?: when (serviceType) {
            ServiceType.TESTING -> Domain.TYPE_TEST + Domain.URL
            ServiceType.DEV -> Domain.TYPE_DEV + Domain.URL
            ServiceType.RELEASE -> Domain.TYPE_RELEASE + Domain.URL
        }
        return "$host/"
    }

    companion object {
        const val CLOUD_HOST = "himit.cloud.host"

        @get:JvmName("instance")
        val instance: HiNetWorks by lazy { HiNetWorks() }

        @JvmStatic
        fun getInstance(): HiNetWorks = instance
    }
}
