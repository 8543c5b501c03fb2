/*
 * Carries one bound device's ids, nickname, home, floor and room placement, and online status.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model

import java.io.Serializable

/**
 * Only onLineStatus is var, so it can change in place while the other fields stay fixed.
 */
data class HimitDeviceInfo(
    val bindId: Int,
    val wifiId: String,
    val deviceId: String,
    val deviceNickName: String,
    val homeId: Int,
    val floorId: Int,
    val roomId: Int,
    var onLineStatus: Int,
) : Serializable {
}
