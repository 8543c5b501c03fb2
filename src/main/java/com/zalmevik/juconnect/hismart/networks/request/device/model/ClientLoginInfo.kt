package com.zalmevik.juconnect.hismart.networks.request.device.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

/**
 * A login's tokens, and the customer id and e-mail of the account they belong to (empty for an
 * anonymous login).
 */
data class ClientLoginInfo(
    val accessToken: String = "",
    val refreshToken: String = "",
    val customerId: String = "",
    val email: String = ""
) : HiResponse()
