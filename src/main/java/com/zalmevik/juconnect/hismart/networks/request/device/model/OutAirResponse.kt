/*
 * Response model carrying the OutAirDeviceInfo list and extending HiResponse.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

data class OutAirResponse(
    val outAirDeviceList: List<OutAirDeviceInfo>
) : HiResponse()
