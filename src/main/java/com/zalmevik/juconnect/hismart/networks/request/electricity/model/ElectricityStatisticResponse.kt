/*
 * HiResponse subclass whose nullable result holds an ElectricityResultData payload.
 */
package com.zalmevik.juconnect.hismart.networks.request.electricity.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

data class ElectricityStatisticResponse(
    var result: ElectricityResultData?
) : HiResponse()
