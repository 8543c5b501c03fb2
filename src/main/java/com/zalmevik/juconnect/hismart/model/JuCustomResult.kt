package com.zalmevik.juconnect.hismart.model

/**
 * The account cloud's reply envelope around a typed response.
 */
class JuCustomResult<T>(val response: T, val signatureServer: String? = null)
