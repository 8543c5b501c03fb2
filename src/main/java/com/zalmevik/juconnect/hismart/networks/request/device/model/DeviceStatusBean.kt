/*
 * Ties a device ID and a wifi ID to that device's OnlineStatus value.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model

data class DeviceStatusBean(
    val deviceId: String,
    val wifiId: String,
    val onlineStatus: OnlineStatus
) {
}
