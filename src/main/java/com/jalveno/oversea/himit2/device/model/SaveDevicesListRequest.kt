/*
 * Loads the current home's control info and posts it to deviceSaveData, or posts null if the
 * request fails. Both paths pass false to updateLoadingStatus.
 */
package com.jalveno.oversea.himit2.device.model

import com.hi.base.UserUtil
import com.zalmevik.juconnect.hismart.core.HiSmart

fun DeviceViewModel.requestSaveDevicesList() {
    HiSmart.instance.deviceService()
        .getHomeControlInfo(UserUtil.getCurrentHomeId(),
            {
                deviceSaveData.postValue(it)
                updateLoadingStatus(false)
            },
            {
                deviceSaveData.postValue(null)
                updateLoadingStatus(false)
            })
}
