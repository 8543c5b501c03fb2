package com.zalmevik.juconnect.core.global

import com.blankj.utilcode.util.SPUtils
import com.hi.base.UserUtil

/**
 * Device and session values the account requests send. The device serial and device id are kept
 * in the "Hi-Mit2" store (keys key_jhk_dev_serial and key_jhk_device_id, the keys DevSerialWork
 * also writes); the anonymous login token only lives for the process.
 */
object AppConfig {

    private const val SP_NAME = "Hi-Mit2"
    private const val KEY_DEV_SERIAL = "key_jhk_dev_serial"
    private const val KEY_DEVICE_ID = "key_jhk_device_id"

    var jhlDevSirial: String
        get() = SPUtils.getInstance(SP_NAME).getString(KEY_DEV_SERIAL)
        set(value) = SPUtils.getInstance(SP_NAME).put(KEY_DEV_SERIAL, value)

    var jhkDeviceId: String
        get() = SPUtils.getInstance(SP_NAME).getString(KEY_DEVICE_ID)
        set(value) = SPUtils.getInstance(SP_NAME).put(KEY_DEVICE_ID, value)

    /**
     * Token of the last anonymous login, empty until one succeeded. Also read as
     * getAnonymousLoginToken().
     */
    var anonymousLoginToken: String = ""
        @JvmName("anonymousLoginToken") get

    fun getAnonymousLoginToken(): String = anonymousLoginToken

    /**
     * The signed-in user's access token (UserUtil's "accessToken").
     */
    val accessToken: String
        get() = UserUtil.getToken()
}
