package com.zalmevik.juconnect.hismart.networks.request.device.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

/**
 * A Hi-Mit controller's attributes: its firmware versions and its units.
 */
class DeviceControlResponse(
    val mcuVersion: String = "",
    val wifiVersion: String = "",
    val attrDeviceInfoList: List<ControlDeviceInfo>? = null
) : HiResponse()
