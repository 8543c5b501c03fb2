package com.zalmevik.juconnect.hismart.networks.request.log

/**
 * Whether a screen is waiting for a controller to report in (the get_wifi_config poll): the Wi-Fi
 * setting screens switch it on while they are open and off when they close.
 */
object LoopUtil {

    @Volatile
    var isContinueRequest = false
        private set

    fun setIsContinueRequest(continueRequest: Boolean) {
        isContinueRequest = continueRequest
    }
}
