/*
 * Turns the loading flag on and sends the binding details to the device service. Either callback
 * then posts a Boolean to saveBindRelationData and clears loading; postValue lets those callbacks
 * run off the main thread.
 */
package com.jalveno.oversea.himit2.device.model

import com.zalmevik.juconnect.hismart.core.HiSmart

internal suspend fun DeviceViewModel.saveBindRelation(
    wifiId: String,
    verifyCode: String,
    deviceNickName: String,
    homeId: String,
    timeZone: String,
) {
    updateLoadingStatus(true)
    HiSmart.getInstance().deviceService().saveBindRelation(
        wifiId,
        verifyCode,
        deviceNickName,
        homeId,
        timeZone,
        {
            this.saveBindRelationData.postValue(it)
            updateLoadingStatus(false)
        },
        {
            // Errors are reported as false.
            this.saveBindRelationData.postValue(false)
            updateLoadingStatus(false)
        }
    )
}
