package com.zalmevik.juconnect.hismart.networks.request.device.model

import java.io.Serializable

/**
 * @desc New风机扩展信息。
 */
data class OutAirDeviceInfo(
    val wifiId: String,//新风机wifiid,(gwid,主机)
    val controllerName: String,//控制器名(新风机)
    val deviceId: String,//设备ID
    val systemNum: Int = 1,  //设备data下标
    val deviceCategory: Int = 0,
    val isDemand: Int = 0,
    val saveEnergy: Int = 0
) : Serializable
