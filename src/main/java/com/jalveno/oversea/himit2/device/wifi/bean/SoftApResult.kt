/*
 * Builds a result from an optional ZeroSettingReplyOrder and renders it as JSON with Gson.
 */
package com.jalveno.oversea.himit2.device.wifi.bean

import com.google.gson.Gson
import com.jalveno.oversea.himit2.device.wifi.connect.ZeroSettingReplyOrder

class SoftApResult(zeroSettingReplyOrder: ZeroSettingReplyOrder?) {
    /**
     * resultCode : 1
     * data : {"deviceType":3,"deviceName":"BLS_Device_Pro",
     * "macaddress":"d4:ca:6d:6d:09:0d","deviceDescription":"AC1200 Smart Dual Band Wi-Fi Router",
     * "hardwareInfo":"V1.0","softwareInfo":"2.2.2 Build 180822 Rel.55323"}
     * errorCode : 0
     * errorDes : Success
     */

    var resultCode: String? = null
    var resultData: ResultData? = null
    var errorCode: String? = null
    var errorDes: String? = null
    var data: SoftAp? = null

    /**
     * A null order leaves every field null; otherwise errorCode is err as text (err 0 gives "0"),
     * errorDes takes extData and data wraps devInfo.
     */
    init {
        zeroSettingReplyOrder?.let {
            errorCode = "" + it.err
            errorDes = it.extData
            data = SoftAp(it.devInfo)
        }
    }

    /**
     * Gson omits null fields by default, so unset fields such as resultCode are left out.
     */
    fun toJson(): String = Gson().toJson(this)
}
