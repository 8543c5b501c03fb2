/*
 * Open base response whose mutable fields default to -1 codes and empty strings until set.
 */
package com.zalmevik.juconnect.hismart.networks.request

open class HiResponse(
    var resultCode: Int = -1,
    var errorCode: Int = -1,
    var errorDesc: String = "",
    var msg: String = ""
) {

    override fun toString(): String {
        return "HiResponse(resultCode=$resultCode, errorCode=$errorCode, errorDesc='$errorDesc', msg='$msg')"
    }
}
