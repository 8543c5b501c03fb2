package com.zalmevik.juconnect.hismart.networks.request.account.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

/**
 * The user found for an e-mail address: the customer id and names.
 */
data class SeachUserResponse(
    val customerId: Int? = null,
    val firstName: String? = "",
    val lastName: String? = ""
) : HiResponse()
