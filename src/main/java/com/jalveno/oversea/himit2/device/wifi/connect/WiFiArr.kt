package com.jalveno.oversea.himit2.device.wifi.connect

import com.google.gson.annotations.SerializedName

/**
 * A Wi-Fi network the controller sees from where it is installed.
 */
class WiFiArr {
    @SerializedName("SSID")
    var ssid: String? = null

    /**
     * The access point's MAC address; sent back with the password so the controller joins that
     * very access point.
     */
    @SerializedName("BSSID")
    var bssid: String? = null

    @SerializedName("RSSI")
    var rssi: Int = 0
}
