/*
 * Asks the device service to search for sub-devices under a Wi-Fi id and a home, and posts the
 * Boolean outcome to searchSubDeviceAgainData.
 */
package com.jalveno.oversea.himit2.device.model

import com.zalmevik.juconnect.hismart.core.HiSmart

internal suspend fun DeviceViewModel.searchSubDevice(
    wifiId: String,
    homeId: String
) {
    // Loading is not switched on here; both callbacks only clear it.
    HiSmart.getInstance().deviceService().searchSubDevice(
        wifiId,
        homeId,
        {
            this.searchSubDeviceAgainData.postValue(it)
            updateLoadingStatus(false)
        },
        {
            this.searchSubDeviceAgainData.postValue(false)
            updateLoadingStatus(false)
        }
    )
}
