package com.jalveno.oversea.himit2.device.wifi.connect

import com.google.gson.annotations.SerializedName

/**
 * The reply to the Wi-Fi search: the networks the controller sees (null when it found none).
 */
class SearchWifiReplyOrder : NetReplyOrder() {
    @SerializedName("WiFiArr")
    var wiFiArr: List<WiFiArr>? = null
}
