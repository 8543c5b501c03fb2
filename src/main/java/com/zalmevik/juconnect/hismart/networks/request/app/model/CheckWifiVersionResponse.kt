package com.zalmevik.juconnect.hismart.networks.request.app.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

/**
 * The firmware check of a controller: for its Wi-Fi module and its MCU, whether a newer release
 * is offered.
 */
class CheckWifiVersionResponse(
    val wifiVersion: UpgradeVersion = UpgradeVersion(),
    val mcuVersion: UpgradeVersion = UpgradeVersion()
) : HiResponse() {

    /**
     * upgradeFlag 1 offers lastVersion (with its notes and the sn that confirms it), 0 means the
     * installed version is the latest.
     */
    class UpgradeVersion(
        val upgradeFlag: Int = 0,
        val lastVersion: String = "",
        val versionDescription: String = "",
        val sn: Int = 0
    )
}
