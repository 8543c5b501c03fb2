/*
 * Open so subclasses can extend it; both read-only ids may be omitted.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model

open class SimpleDeviceInfo(val deviceid: String = "", val wifiid: String = "")
