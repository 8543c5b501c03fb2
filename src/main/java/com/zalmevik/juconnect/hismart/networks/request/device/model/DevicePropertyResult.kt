/*
 * Codes default to -1 and the description to empty; the property list may be null.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model

data class DevicePropertyResult(
    var resultCode: Int = -1,
    var errorCode: Int = -1,
    var errorDesc: String = "",
    val devicesProperties: List<DevicePropertyBean>?,
)
