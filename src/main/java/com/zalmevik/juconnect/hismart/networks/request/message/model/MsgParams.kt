/*
 * Plain class, so instances compare by reference; homeId is read-only, memberId mutable.
 */
package com.zalmevik.juconnect.hismart.networks.request.message.model

class MsgParams(
    val homeId: Int,
    var memberId: String
)
