package com.zalmevik.juconnect.hismart.model

/**
 * The account cloud's plain reply: resultCode 0 is success.
 */
open class JuResponse(val resultCode: Int = -1, val desc: String? = "")
