package com.zalmevik.juconnect.hismart.networks.request.device.model

/**
 * @property id Int
 * @property name String
 * @property deviceId String
 * @property systemNum Int
 * @property deviceCategory Int
 */
data class ControlDeviceInfo(
    var id: Int,
    var name: String,
    var deviceId: String,
    var systemNum: Int,
    var deviceCategory: Int
)
