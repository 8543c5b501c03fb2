package com.zalmevik.juconnect.hismart.networks.request.account.model

/**
 * One postal address of a profile; addressType is e.g. "BILLING", country a region code.
 */
data class UpAddress(
    val addressType: String,
    val street: String,
    val houseNumber: String,
    val postalCode: String,
    val city: String,
    val country: String,
    val gpsInfo: UpGps
)
