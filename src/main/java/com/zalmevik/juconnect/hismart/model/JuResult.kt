package com.zalmevik.juconnect.hismart.model

/**
 * The account cloud's reply envelope around a plain response.
 */
class JuResult(val response: JuResponse? = null, val signatureServer: String? = null)
