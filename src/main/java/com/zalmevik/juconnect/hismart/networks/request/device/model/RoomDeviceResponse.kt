/*
 * Value-compared wrapper holding a response's list of FloorInfo entries.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model

data class RoomDeviceResponse(val floorInfoList: List<FloorInfo>)
