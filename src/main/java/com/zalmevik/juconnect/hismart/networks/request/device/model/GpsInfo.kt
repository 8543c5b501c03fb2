/*
 * Holds one location as a latitude and longitude pair of doubles.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model

data class GpsInfo(
    val latitude: Double,
    val longitude: Double,
)
