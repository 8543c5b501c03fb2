/*
 * Pairs a HiResponse with a server signature string; both are fixed at construction and exposed
 * read-only.
 */
package com.zalmevik.juconnect.hismart.networks.error

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

class ErrorResult(response: HiResponse, signatureServer: String) {

    val response: HiResponse

    val signatureServer: String

    init {
        this.response = response
        this.signatureServer = signatureServer
    }
}
