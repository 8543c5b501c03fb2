/*
 * Holds a customer's id, name and image URL, all as strings.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model

data class CustomerInfo(
    val customerId: String,
    val customerName: String,
    val customerImageUrl: String
)
