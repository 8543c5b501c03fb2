/*
 * Requests properties for the given devices, and the callbacks post the outcome to
 * deviceAbilityData.
 */
package com.jalveno.oversea.himit2.home.model

import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.networks.request.device.model.SimpleDeviceBean

/**
 * Unlike the scene and common-device requests, this never raises the loading flag, though both
 * callbacks lower it.
 */
fun queryDeviceProperty(viewModel: HomeViewModel, devices: List<SimpleDeviceBean>) {
    HiSmart.instance.deviceService().queryDeviceProperty(devices, QueryDevicePropertySuccess(viewModel), QueryDevicePropertyFailure(viewModel))
}
