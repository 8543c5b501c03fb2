/*
 * Typed postal address; country defaults to empty, and gpsInfo can be reassigned after
 * construction.
 */
package com.zalmevik.juconnect.hismart.networks.request.account.model

data class Address(
    val addressType: String,
    val street: String,
    val houseNumber: String,
    val postalCode: String,
    val city: String,
    val country: String = "",
    var gpsInfo:UpGps=UpGps()
)
