package com.jalveno.oversea.himit2.home.model

import com.zalmevik.juconnect.hismart.core.HiSmart

fun queryDeviceProperty(viewModel: HomeViewModel, devices: List<Any>) {
    // The device list goes to the service exactly as the caller passed it.
    HiSmart.instance.deviceService().queryDeviceProperty(devices, QueryDevicePropertySuccess(viewModel), QueryDevicePropertyFailure(viewModel))
}
