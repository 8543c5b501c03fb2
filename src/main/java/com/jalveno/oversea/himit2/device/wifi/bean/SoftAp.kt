package com.jalveno.oversea.himit2.device.wifi.bean

import com.jalveno.oversea.himit2.device.wifi.connect.ZeroSettingReplyOrder

/**
 * The controller as its Wi-Fi setting reply names it; both fields are null without one.
 */
class SoftAp(devInfo: ZeroSettingReplyOrder.DevInfo?) {
    var wifiId: String? = devInfo?.wifiId
    var devType: String? = devInfo?.devType
}
