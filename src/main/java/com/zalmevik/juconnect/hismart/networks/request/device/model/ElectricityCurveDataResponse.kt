/*
 * Extends HiResponse with a mutable list of SavingData points and a float total degree count.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

data class ElectricityCurveDataResponse(
    var afterEnergySavingData: MutableList<SavingData>,
    var totalDegree: Float,
) : HiResponse()
