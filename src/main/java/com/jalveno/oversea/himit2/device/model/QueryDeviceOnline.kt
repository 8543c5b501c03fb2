/*
 * Asks the device service which of the given devices are online, routing the success and error
 * results to callback objects bound to this view model.
 */
package com.jalveno.oversea.himit2.device.model

import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.networks.request.device.model.SimpleDeviceBean

internal suspend fun DeviceViewModel.queryDeviceOnline(devices: List<SimpleDeviceBean>) {
    HiSmart.getInstance().deviceService().queryDeviceOnline(devices, QueryDeviceOnlineSuccess(this), QueryDeviceOnlineError(this))
}
