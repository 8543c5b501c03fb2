/*
 * Response payload of the domain lookup, parsed as a HiResponse subtype inside HiResult.
 */
package com.zalmevik.juconnect.hismart.networks.request.domain.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

data class UserDomain(
    val svcDname: String, val pushDname: String, val region: String
): HiResponse()
