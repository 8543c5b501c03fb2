/*
 * Value record holding two integer online statuses, main and sub.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model

data class SimpleDeviceNetStatus(val mainOnline: Int, val subOnline: Int)
