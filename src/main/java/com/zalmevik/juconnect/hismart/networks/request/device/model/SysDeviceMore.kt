/*
 * Serializable summary of one controller's system; systemNum is a String here, and
 * innerDeviceCount is 0 unless given.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model

import java.io.Serializable

data class SysDeviceMore(
    val wifiId : String,
    val controllerName : String,
    val deviceId : String,
    val systemNum : String,
    val innerDeviceCount : Int = 0
) : Serializable{

}
