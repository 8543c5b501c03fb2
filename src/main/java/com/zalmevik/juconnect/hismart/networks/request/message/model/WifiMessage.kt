/*
 * Immutable data class pairing the Int onlinestats with the String wifiid.
 */
package com.zalmevik.juconnect.hismart.networks.request.message.model

data class WifiMessage(
    val onlinestats: Int,
    val wifiid: String
)
