package com.jalveno.oversea.himit2.device.wifi.find

import com.google.gson.annotations.SerializedName

/**
 * A controller's answer to the phone's discovery broadcast (BCPhoneMsg): its Wi-Fi id. Answers
 * from the same controller are equal.
 */
data class BcWifiMessage(
    @SerializedName("WiFiId")
    val wiFiId: String? = null
)
