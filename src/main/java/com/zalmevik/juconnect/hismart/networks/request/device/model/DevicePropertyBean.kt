/*
 * Carries one device's properties, which may be null, keyed by its device and wifi IDs.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model

import com.google.gson.JsonObject

data class DevicePropertyBean(
    val deviceid: String,
    val wifiid: String,
    val properties: JsonObject?,
)
