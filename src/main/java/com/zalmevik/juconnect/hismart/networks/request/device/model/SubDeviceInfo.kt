/*
 * Holds one sub-device entry; type defaults to 1, the image, floor and room ids default to "0",
 * and only deviceNickName, type and isControl can be changed after creation.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model

data class SubDeviceInfo(
    val bindId: Number,
    val wifiId: String,
    val deviceId: String,
    var deviceNickName: String,
    val deviceTypeCode: String,
    val isBind: Number,
    var type: Int = 1,
    val deviceImgId: String = "0",
    val floorId: String = "0",
    val roomId: String = "0",
    val systemNum: Number,
    val addressNum: Number,
    val roomName: String,

    var isControl: Boolean,
)
