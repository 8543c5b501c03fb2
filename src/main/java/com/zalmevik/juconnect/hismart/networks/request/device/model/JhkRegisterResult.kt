/*
 * Registration outcome; both codes default to -1 and the description to empty until set.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model

data class JhkRegisterResult(
    var resultCode: Int = -1,
    var errorCode: Int = -1,
    var errorDesc: String = ""
)
