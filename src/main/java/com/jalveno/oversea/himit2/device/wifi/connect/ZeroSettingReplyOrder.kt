package com.jalveno.oversea.himit2.device.wifi.connect

import com.google.gson.annotations.SerializedName

/**
 * The reply to the Wi-Fi setting: the controller's identity, which the app then looks for in the
 * cloud. devInfo is null when the controller refused the setting or could not be reached.
 */
class ZeroSettingReplyOrder : NetReplyOrder() {
    @SerializedName("DevInfo")
    var devInfo: DevInfo? = null

    class DevInfo {
        @SerializedName("WifiId")
        var wifiId: String? = null

        @SerializedName("DevType")
        var devType: String? = null
    }
}
