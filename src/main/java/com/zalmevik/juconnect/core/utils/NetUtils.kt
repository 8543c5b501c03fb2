package com.zalmevik.juconnect.core.utils

import com.blankj.utilcode.util.NetworkUtils

/**
 * Network state for the screens that skip requests while offline.
 */
object NetUtils {

    /**
     * True while the device has a connected network, read from the system at each access.
     */
    val NETWORK_ENABLE: Boolean
        get() = NetworkUtils.isConnected()
}
