package com.zalmevik.juconnect.core.utils

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.blankj.utilcode.util.Utils

/**
 * 定位: the device's last known position from the system LocationManager.
 */
class LocationUtils private constructor() {

    /**
     * The newest last-known fix of the GPS, network and passive providers, or null when there is
     * none or location permission is missing (callers ask for it first).
     */
    @SuppressLint("MissingPermission")
    fun getLocations(): Location? {
        val lm = Utils.getApp().getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
        return listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER)
            .mapNotNull {
                try {
                    if (lm.isProviderEnabled(it)) lm.getLastKnownLocation(it) else null
                } catch (e: SecurityException) {
                    null
                } catch (e: IllegalArgumentException) {
                    null
                }
            }
            .maxByOrNull { it.time }
    }

    companion object {
        private val single by lazy { LocationUtils() }

        @JvmStatic
        fun getInstance(): LocationUtils = single
    }
}
