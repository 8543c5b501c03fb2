/*
 * Groups a customer's devices into four lists and gives each list its own separate count field,
 * plus an integer isShow flag.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model

import java.io.Serializable

/**
 * The aircon, air pump and ATW lists all use HimitDeviceInfo as their element type.
 */
data class CustomerDeviceResponse(
    val himitInfoList: List<HimitInfo>,
    val airconInfoList: List<HimitDeviceInfo>,
    val airPumpInfoList: List<HimitDeviceInfo>,
    val atwInfoList: List<HimitDeviceInfo>,
    val himitNum: Int,
    val airconNum: Int,
    val airPumpNum: Int,
    val atwNum: Int,
    val isShow: Int
):Serializable
