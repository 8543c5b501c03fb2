/*
 * Maps integer online-status codes to enum values.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model

enum class OnlineStatus(val type : Int) {
    // 在线状态
    CONNECTED(1),
    // 离线状态
    OFFLINE(2);

    companion object {
        /**
         * Unknown codes such as 0 or 3 fall back to OFFLINE instead of throwing.
         */
        fun fromType(type : Int) : OnlineStatus {
            return when(type) {
                CONNECTED.type -> CONNECTED
                OFFLINE.type -> OFFLINE
                else -> OFFLINE
            }
        }
    }
}
