/*
 * Pairs a device id and the wifId string with the device's list of online-status entries.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model

data class Device(
    val deviceId: String,
    val wifId: String,
    val onlineStatus: List<OnlineStatus>
)
