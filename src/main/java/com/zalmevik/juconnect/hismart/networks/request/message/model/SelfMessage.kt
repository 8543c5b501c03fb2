/*
 * Immutable data class grouping three required strings: title, text and data.
 */
package com.zalmevik.juconnect.hismart.networks.request.message.model

data class SelfMessage(
    val title: String,
    val text: String,
    val data: String
)
