/*
 * Extends HiResponse with one percent value, which is kept as a string rather than a number.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

data class SubDevicePercentResponse(
    val percent: String
) : HiResponse()
