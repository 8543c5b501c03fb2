/*
 * Adds a list of per-device network statuses to what SimpleDeviceInfo already holds.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model

data class SimpleDeviceStatusDetail(
    val deviceOnlineStatus: List<SimpleDeviceNetStatus>
) : SimpleDeviceInfo()
