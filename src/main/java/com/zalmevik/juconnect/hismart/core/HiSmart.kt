/*
 * Keeps one app-wide HiSmart, created lazily on the first read of instance or getInstance(), which
 * carries two session values for requests and hands out the cloud services. Each service
 * implementation is built on the first call of its getter and then reused, so every caller shares
 * one object per service and any state it holds. The language id and device serial change only
 * through the setter methods here. The services are returned under their interface types, so
 * callers never depend on the implementation classes.
 */
package com.zalmevik.juconnect.hismart.core

import com.hi.base.UserUtil
import com.zalmevik.juconnect.hismart.networks.request.account.AccountService
import com.zalmevik.juconnect.hismart.networks.request.account.AccountServiceImpl
import com.zalmevik.juconnect.hismart.networks.request.account.UserService
import com.zalmevik.juconnect.hismart.networks.request.account.UserServiceImpl
import com.zalmevik.juconnect.hismart.networks.request.app.AppService
import com.zalmevik.juconnect.hismart.networks.request.app.AppServiceImpl
import com.zalmevik.juconnect.hismart.networks.request.aftersale.IAfterSaleService
import com.zalmevik.juconnect.hismart.networks.request.aftersale.IAfterSaleServiceImpl
import com.zalmevik.juconnect.hismart.networks.request.device.DeviceServiceImpl
import com.zalmevik.juconnect.hismart.networks.request.device.IDeviceService
import com.zalmevik.juconnect.hismart.networks.request.electricity.IElectricityService
import com.zalmevik.juconnect.hismart.networks.request.electricity.IElectricityServiceImpl
import com.zalmevik.juconnect.hismart.networks.request.energy.EnergyService
import com.zalmevik.juconnect.hismart.networks.request.energy.EnergyServiceImpl
import com.zalmevik.juconnect.hismart.networks.request.home.IHomeService
import com.zalmevik.juconnect.hismart.networks.request.home.IHomeServiceImpl
import com.zalmevik.juconnect.hismart.networks.request.log.LogService
import com.zalmevik.juconnect.hismart.networks.request.log.LogServiceImpl
import com.zalmevik.juconnect.hismart.networks.request.message.IMessageService
import com.zalmevik.juconnect.hismart.networks.request.message.MessageServiceImpl
import com.zalmevik.juconnect.hismart.networks.request.language.LanguageService
import com.zalmevik.juconnect.hismart.networks.request.language.LanguageServiceImpl
import com.zalmevik.juconnect.hismart.networks.request.pushmessage.IPushMessageService
import com.zalmevik.juconnect.hismart.networks.request.pushmessage.PushMessageServiceImpl
import com.zalmevik.juconnect.hismart.networks.request.scene.SceneService
import com.zalmevik.juconnect.hismart.networks.request.scene.SceneServiceImpl
import com.zalmevik.juconnect.hismart.networks.request.weather.IWeatherService
import com.zalmevik.juconnect.hismart.networks.request.weather.IWeatherServiceImpl

/**
 * The cloud SDK's entry point: session values for the common request parameters, and one instance
 * of each service.
 */
class HiSmart private constructor() {

    /**
     * The cloud's language id sent with every request.
     */
    var launguageId = "1"
        /**
         * Written by both init and setLanguageId, which do the same assignment; the default "1"
         * stays until either runs.
         */
        private set

    /**
     * This install's device serial (DevSerialWork), sent with the device-bound account calls.
     */
    var jhkSerial = ""
        /**
         * Changed only through updateJhkSerial.
         */
        private set

    /**
     * by lazy uses synchronized initialization by default, so two threads calling a getter at once
     * still get the same instance.
     */
    private val appService by lazy { AppServiceImpl() }
    private val homeService by lazy { IHomeServiceImpl() }
    private val deviceService by lazy { DeviceServiceImpl() }
    private val sceneService by lazy { SceneServiceImpl() }
    private val weatherService by lazy { IWeatherServiceImpl() }
    private val energyService by lazy { EnergyServiceImpl() }
    private val electricityService by lazy { IElectricityServiceImpl() }
    private val messageService by lazy { MessageServiceImpl() }
    private val pushMessageService by lazy { PushMessageServiceImpl() }
    private val afterSaleService by lazy { IAfterSaleServiceImpl() }
    /**
     * AccountServiceImpl reads the gateway host from HiNetWorks in its constructor, so the host in
     * effect at the first accountService() call stays for the life of this instance.
     */
    private val accountService by lazy { AccountServiceImpl() }
    private val languageService by lazy { LanguageServiceImpl() }
    private val userService by lazy { UserServiceImpl() }
    private val logService by lazy { LogServiceImpl() }

    /**
     * Same effect as setLanguageId; no getter requires init to have run first.
     */
    fun init(languageId: String) {
        this.launguageId = languageId
    }

    /**
     * The signed-in user's access token, as login stored it.
     */
    fun getToken(): String = UserUtil.getToken()

    fun setLanguageId(languageId: String) {
        launguageId = languageId
    }

    fun updateJhkSerial(serial: String) {
        jhkSerial = serial
    }

    /**
     * Each getter returns its lazily built implementation under the interface type.
     */
    fun appService(): AppService = appService

    fun homeService(): IHomeService = homeService

    fun deviceService(): IDeviceService = deviceService

    fun sceneService(): SceneService = sceneService

    fun weatherService(): IWeatherService = weatherService

    fun energyService(): EnergyService = energyService

    /**
     * The electricity fee service, under the name its callers use.
     */
    fun ectricityService(): IElectricityService = electricityService
    fun messageService(): IMessageService = messageService

    fun pushMessageService(): IPushMessageService = pushMessageService

    fun afterSaleService(): IAfterSaleService = afterSaleService
    fun accountService(): AccountService = accountService

    fun languageService(): LanguageService = languageService

    fun userService(): UserService = userService

    fun logService(): LogService = logService

    companion object {
        @get:JvmName("instance")
        val instance: HiSmart by lazy { HiSmart() }

        /**
         * Java callers use HiSmart.getInstance(); both paths return the same lazily created
         * object.
         */
        @JvmStatic
        fun getInstance(): HiSmart = instance
    }
}
