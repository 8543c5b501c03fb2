/*
 * Mutable serializable device record in which every field defaults to empty or zero, so it can be
 * built without arguments.
 */
package com.zalmevik.juconnect.hismart.networks.request.scene.model

import java.io.Serializable

data class Device(
    var roomId: String = "",
    var deviceId: String = "",
    var wifiId: String = "",
    var bindId: Int = 0,
    var roomName: String = "",
    var deviceCount: Int = 0,
) : Serializable
