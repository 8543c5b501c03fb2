package com.zalmevik.juconnect.hismart.networks.request.device.model

/**
 * Key-value pair whose value can be any Number subtype.
 */
data class Property (
    val key : String,
    val value: Number
)
