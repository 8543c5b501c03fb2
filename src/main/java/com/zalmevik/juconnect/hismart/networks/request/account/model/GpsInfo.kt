/*
 * Mutable latitude and longitude, each defaulting to 0.0, and implementing java.io.Serializable.
 */
package com.zalmevik.juconnect.hismart.networks.request.account.model

import java.io.Serializable

data class GpsInfo(var latitude: Double = 0.0, var longitude: Double = 0.0) : Serializable
