package com.zalmevik.juconnect.hismart.networks.request.device.model

/**
 * @property wifiId String
 * @property systemCode String
 */
data class CurveReq(
    val wifiId:String,
    val systemCode:String
)
