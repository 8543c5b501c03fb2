/*
 * Value-compared wrapper around a list of MyDeviceProperty entries.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model

data class SimpleDeviceDetail(val devicesProperties: List<MyDeviceProperty>)
