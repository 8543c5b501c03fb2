/*
 * Models a response that carries a result code, a total count and a Guide wrapping T.
 */
package com.zalmevik.juconnect.hismart.networks.request

import com.zalmevik.juconnect.hismart.networks.request.guide.Guide

data class HiGuidResponse<T>(
    val resultCode: Int = 0,
    val total: Int = 0,
    val data: Guide<T>
) {
    override fun toString(): String {
        return "HiGuidResponse(resultCode=$resultCode," +
                "total=$total, data=$data)"
    }

}
