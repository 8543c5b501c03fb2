/*
 * Extends HiResponse with a non-null list of MyDeviceProperty entries for devices.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

data class DevicePropertyResponse(
    val devicesProperties: List<MyDeviceProperty>,
) : HiResponse()
