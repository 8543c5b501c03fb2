package com.zalmevik.juconnect.hismart.core

import com.zalmevik.juconnect.hismart.networks.request.app.AppService
import com.zalmevik.juconnect.hismart.networks.request.app.AppServiceImpl
import com.zalmevik.juconnect.hismart.networks.request.device.DeviceServiceImpl
import com.zalmevik.juconnect.hismart.networks.request.device.IDeviceService
import com.zalmevik.juconnect.hismart.networks.request.home.IHomeService
import com.zalmevik.juconnect.hismart.networks.request.home.IHomeServiceImpl

/**
 * The cloud SDK's entry point: session values for the common request parameters, and one instance
 * of each service.
 */
class HiSmart private constructor() {

    private var token = ""

    /**
     * The cloud's language id sent with every request.
     */
    var launguageId = "1"
        private set

    private val appService by lazy { AppServiceImpl() }
    private val homeService by lazy { IHomeServiceImpl() }
    private val deviceService by lazy { DeviceServiceImpl() }

    fun init(token: String, languageId: String) {
        this.token = token
        this.launguageId = languageId
    }

    fun getToken(): String = token

    fun setToken(token: String) {
        this.token = token
    }

    fun setLanguageId(languageId: String) {
        launguageId = languageId
    }

    fun appService(): AppService = appService

    fun homeService(): IHomeService = homeService

    fun deviceService(): IDeviceService = deviceService

    companion object {
        @get:JvmName("instance")
        val instance: HiSmart by lazy { HiSmart() }

        @JvmStatic
        fun getInstance(): HiSmart = instance
    }
}
