/*
 * Pairs a HiResponse with a server signature string and holds no logic.
 */
package com.zalmevik.juconnect.hismart.networks.request

class TokenInvalidResponse(
    val response: HiResponse,
    val signatureServer: String
)
