/*
 * Carries one message record, with numeric ids, level and start and expiry times plus text content
 * and type code; toString quotes only the two strings.
 */
package com.zalmevik.juconnect.hismart.networks.request

data class Msg(
    val formatId: Number,
    val content: String,
    val startTime: Number,
    val expireTime: Number,
    val msgId: Number,
    val msgLevel: Number,
    val msgTypeCode: String
) {
    override fun toString(): String {
        return "Msg(formatId=$formatId, content='$content', startTime=$startTime, expireTime=$expireTime, msgId=$msgId, msgLevel=$msgLevel, msgTypeCode='$msgTypeCode')"
    }
}
