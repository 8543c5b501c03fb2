package com.zalmevik.juconnect.hismart.networks.request.account.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

/**
 * Whether a login name (e-mail) is taken: sign "1" registered, "0" free.
 */
data class LoginNameSign(val sign: String = "") : HiResponse()
