/*
 * Value record with capitalized Temperature and Turn fields, both strings.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model

data class SimpleDeviceProperty(val Temperature: String, val Turn: String)
