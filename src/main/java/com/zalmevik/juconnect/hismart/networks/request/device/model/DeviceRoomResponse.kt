/*
 * Holds floor and device lists side by side, without extending HiResponse.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model

class DeviceRoomResponse (val floorInfoList: List<FloorInfo>,val deviceInfoList: List<Device>)
