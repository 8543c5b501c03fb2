package com.jalveno.oversea.himit2.device.model

import com.hi.base.UserUtil
import com.zalmevik.juconnect.hismart.core.HiSmart

/**
 * The home is read from UserUtil.getCurrentHomeId() at call time, and failure posts null.
 */
suspend fun DeviceViewModel.getCoefficientDevicesList() {
    HiSmart.getInstance().deviceService().getHomeConsumptionInfo(UserUtil.getCurrentHomeId(),
        {
            deviceCoefficientData.postValue(it)
            updateLoadingStatus(loading = false)
        },
        {
            deviceCoefficientData.postValue(null)
            updateLoadingStatus(loading = false)
        })
}
