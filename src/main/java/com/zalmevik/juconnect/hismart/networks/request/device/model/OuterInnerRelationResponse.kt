/*
 * Response model holding the HmtRelation list and extending HiResponse.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

data class OuterInnerRelationResponse(
    val hmtRelationInfos: List<HmtRelation>
):HiResponse()
