package com.jalveno.oversea.himit2.device.model

import com.zalmevik.juconnect.hismart.core.HiSmart

/**
 * No loading flag is set or cleared here; the constructors passed in handle both outcomes.
 */
internal suspend fun DeviceViewModel.queryDeviceOnline(devices: List<*>) {
    HiSmart.getInstance().deviceService().queryDeviceOnline(devices, ::QueryDeviceOnlineSuccess, ::QueryDeviceOnlineError)
}
