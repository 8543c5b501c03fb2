package com.zalmevik.juconnect.hismart.networks.request.account.model

/**
 * Where an address lies; 0.0, 0.0 while unknown.
 */
data class UpGps(val latitude: Double = 0.0, val longitude: Double = 0.0)
