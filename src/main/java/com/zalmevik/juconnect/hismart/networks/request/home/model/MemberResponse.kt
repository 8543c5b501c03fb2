/*
 * Wraps a list of Member records in a response type extending HiResponse.
 */
package com.zalmevik.juconnect.hismart.networks.request.home.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

data class MemberResponse(
    val memberList: List<Member>
) : HiResponse()
