/*
 * Serializable power record for one device; power and snjNum default to zero when omitted.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model

import java.io.Serializable

data class PowerConsumption(
    var wifiId: String,
    var power: Float = 0f,
    var snjNum: Int = 0,//设备data下标
    var deviceId: String,//设备ID
    var controllerName: String, //控制器名(新风机)

    ) : Serializable
