package com.jalveno.oversea.himit2.device.wifi.connect

import com.google.gson.annotations.SerializedName

/**
 * A controller's reply on its soft-AP socket: the command it answers (Hcmd, SEQ), its error code
 * (0 is success) and extra text. json keeps the reply as received.
 */
open class NetReplyOrder {
    @SerializedName("Hcmd")
    var hcmd: Int = 0

    @SerializedName("SEQ")
    var seq: Int = 0

    @SerializedName("Err")
    var err: Int = 0

    @SerializedName("ExtData")
    var extData: String? = null

    @Transient
    var json: String = ""
}
