/*
 * Queries the sub-device search percent for a wifi id and a home, and posts only the response's
 * percent field to searchSubDevicePercentData. On failure it posts "0" instead, and loading ends
 * either way.
 */
package com.jalveno.oversea.himit2.device.model

import com.zalmevik.juconnect.hismart.core.HiSmart

fun DeviceViewModel.requestSearchSubDevicePercent(wifiId: String, homeId: String) {
    HiSmart.instance.deviceService()
        .getSeachSubdevicePercent(wifiId, homeId,
            {
                searchSubDevicePercentData.postValue(it.percent)
                updateLoadingStatus(false)
            },
            {
                searchSubDevicePercentData.postValue("0")
                updateLoadingStatus(false)
            })
}
