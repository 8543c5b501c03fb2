/*
 * Holds one device's reported status, its gateway and device IDs, and an open-ended Gson
 * JsonObject of properties.
 */
package com.zalmevik.juconnect.hismart.networks.request.message.model

import com.google.gson.JsonObject

/**
 * Data-class equality also compares the properties JsonObject by its members.
 */
data class DeviceStatusMessage(
    val status: String,                                 // 设备状态
    val wifiid: String,                                 // 网关ID
    val deviceid: String,                              //      设备ID
    val properties: JsonObject
)
