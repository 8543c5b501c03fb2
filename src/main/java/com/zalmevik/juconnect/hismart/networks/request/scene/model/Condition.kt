/*
 * Mutable serializable condition made of three integer status fields and five strings, each
 * defaulting to zero or empty.
 */
package com.zalmevik.juconnect.hismart.networks.request.scene.model

import java.io.Serializable

data class Condition(
    var statusValue: Int = 0,
    var operateType: Int = 0,
    var statusParamValue: Int = 0,
    var roomId: String = "",
    var deviceId: String = "",
    var wifiId: String = "",
    var floorName: String = "",
    var roomName: String = "",
) : Serializable
