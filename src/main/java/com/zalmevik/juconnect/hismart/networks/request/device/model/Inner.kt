/*
 * Describes one device listed in an HmtRelation by its ids, type code, bind flag, image id and
 * placement.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model

import java.io.Serializable

/**
 * Numeric fields are typed Number, so readers must convert them, e.g. with toInt(), before doing
 * arithmetic.
 */
data class Inner(
    val bindId: Number,
    val wifiId: String,
    val deviceId: String,    //逻辑设备id
    val deviceNickName: String,
    val deviceTypeCode: Number,
    val isBind: Number,
    val deviceImgId: Number,
    val floorId: Number,
    val roomId: Number
) : Serializable
