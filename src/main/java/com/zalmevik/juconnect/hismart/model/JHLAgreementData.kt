package com.zalmevik.juconnect.hismart.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

/**
 * The terms of service and privacy policy: where each document lies and its version.
 */
data class JHLAgreementData(
    val tosUrl: String = "",
    val ppUrl: String = "",
    val tosVersion: String = "",
    val ppVersion: String = ""
) : HiResponse()
