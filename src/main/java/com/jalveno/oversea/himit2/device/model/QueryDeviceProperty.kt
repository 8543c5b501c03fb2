/*
 * Turns the loading flag on, asks the device service for the listed devices' properties, and posts
 * the result to deviceAbilityData before clearing loading.
 */
package com.jalveno.oversea.himit2.device.model

import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.networks.request.device.model.SimpleDeviceBean

internal suspend fun DeviceViewModel.queryDeviceProperty(devices: List<SimpleDeviceBean>) {
    updateLoadingStatus(true)
    HiSmart.getInstance().deviceService().queryDeviceProperty(
        devices,
        {
            this.deviceAbilityData.postValue(it)
            updateLoadingStatus(false)
        },
        {
            // On error, null is posted, so observers must read null as a failed query.
            this.deviceAbilityData.postValue(null)
            updateLoadingStatus(false)
        }
    )
}
