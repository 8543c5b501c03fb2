/*
 * Reports success or failure of listening for replies and of sending.
 */
package com.jalveno.oversea.himit2.device.wifi.find

interface FindCallBack {
    fun onListenSuccess(reply:BcWifiMessage)
    fun onListenError(e: Exception)
    fun onSendSuccess(message: String)
    fun onSendError(e: Exception)
}
