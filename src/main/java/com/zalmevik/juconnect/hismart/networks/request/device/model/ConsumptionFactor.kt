/*
 * Carries a device's identifiers, controller name and voltage as one serializable record.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model

import java.io.Serializable

/**
 * Callers may omit systemCode, which defaults to 1, and deviceType, which defaults to 0.
 */
data class ConsumptionFactor(
    var id : Number,
    var wifiId : String,
    var deviceId : String,
    var controllerName:  String,
    var systemCode : Int = 1,
    var deviceType : Int = 0,
    var voltage : Int
):Serializable
