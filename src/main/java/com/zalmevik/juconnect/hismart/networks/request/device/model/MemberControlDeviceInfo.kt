/*
 * Pairs a room id and a floor id with a list of integer device entries.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model

data class MemberControlDeviceInfo(
    val roomId: String,
    val deviceInfo: List<Int>,
    val floorId: Int,
)
