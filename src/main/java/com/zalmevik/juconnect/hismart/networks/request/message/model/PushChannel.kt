/*
 * Immutable data class wrapping one string; equality and hashCode use only that value.
 */
package com.zalmevik.juconnect.hismart.networks.request.message.model

data class PushChannel(
    val pushChannel: String
)
