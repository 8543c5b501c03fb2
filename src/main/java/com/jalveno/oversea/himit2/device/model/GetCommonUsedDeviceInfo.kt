/*
 * Asks the device service for the common-use details of one bind ID and posts them to
 * deviceCommonUsedInfo. Failure posts null, and loading stops on either outcome.
 */
package com.jalveno.oversea.himit2.device.model

import com.zalmevik.juconnect.hismart.core.HiSmart

suspend fun DeviceViewModel.getCommonUsedDeviceInfo(
    bindId: String
) {
        HiSmart.getInstance().deviceService().getCommonUsedDeviceInfo(
        bindId,
        {
            deviceCommonUsedInfo.postValue(it)
            updateLoadingStatus(loading = false)
        },
        {
            deviceCommonUsedInfo.postValue(null)
            updateLoadingStatus(loading = false)
        })
}
