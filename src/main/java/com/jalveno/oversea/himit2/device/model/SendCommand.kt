/*
 * Sends a list of Cmd properties for one device through the device service and posts the Boolean
 * outcome to sendCommandData.
 */
package com.jalveno.oversea.himit2.device.model

import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Cmd

internal suspend fun DeviceViewModel.sendCommand(deviceId: String, wifiId: String, properties: List<Cmd>) {
    HiSmart.getInstance().deviceService().sendCommand(deviceId, wifiId, properties, {
        this.sendCommandData.postValue(it)
        updateLoadingStatus(false)
    }, {
        // Errors post false and, as on success, clear a loading flag that this function never
        // sets.
        this.sendCommandData.postValue(false)
        updateLoadingStatus(false)
    })
}
