/*
 * Value pair naming a device by its deviceId and wifiId.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model

data class SimpleDeviceBean(val deviceId: String, val wifiId: String)
