/*
 * Reads the device's last known position once fine-location permission is held, turns it into a
 * postal address with the platform Geocoder, and shows the address fields on screen. initWidgets
 * creates the fused location client and then asks for permission. Either the immediate permission
 * check or the granted callback leads to getDeviceLocation, whose completion listener fills the
 * text views. Exceptions thrown while reading the result or geocoding are logged, and their
 * message is shown in a separate view.
 */
package com.zalmevik.juconnect.app_account.activity

import android.Manifest
import android.location.Geocoder
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.zalmevik.juconnect.app_account.R
import com.zalmevik.juconnect.core.base.BaseActivity
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.core.utils.LogUtilsShen
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

class LocationTestActivity : BaseActivity() {

    /**
     * Assigned in initWidgets before requestLocationPermission runs, so getDeviceLocation can rely
     * on it being initialized.
     */
    private lateinit var mFusedLocationProviderClient: FusedLocationProviderClient

    override fun bindLayout(): Int = R.layout.activity_location

    override fun initWidgets() {
        // Must come before requestLocationPermission, which may call getDeviceLocation straight
        // away.
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        requestLocationPermission()
    }

    override fun setListeners() {
        findViewById<ImageView>(R.id.top_back).singleClickListener {
            finish()
        }
    }

    private fun requestLocationPermission() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION))  {
            getDeviceLocation()
        } else {
            // Request code 2. A grant leads to onPermissionsGranted. A denial leaves the screen
            // without a lookup.
            EasyPermissions.requestPermissions(
                PermissionRequest.Builder(
                    this,
                    2,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                    .setRationale(R.string.rationale_location)
                    .setPositiveButtonText(R.string.rationale_ask_ok)
                    .setNegativeButtonText(R.string.camera_cancel)
                    .build()
            )
        }
    }

    /**
     * Ignores requestCode and perms, so any grant delivered here starts the lookup.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        getDeviceLocation()
    }

    private fun getDeviceLocation() {
        // The outer catch covers a SecurityException from lastLocation when permission is missing.
        // An unsuccessful task is ignored without any log.
        try {
            // The task can succeed with a null result when no position is cached; the let below
            // then skips everything silently.
            val locationResult = mFusedLocationProviderClient.lastLocation
            locationResult.addOnCompleteListener {
                if (it.isSuccessful) {
                    try {
                        val location = it.result
                        location?.let {
                            val geocoder = Geocoder(this)
                            val addresses =
                                geocoder.getFromLocation(it.latitude, it.longitude, 1)
                            val address = addresses.firstOrNull()
                            address?.let {
                                LogUtilsShen.e("subAdminArea: ${address.subAdminArea}, postalCode: ${address.postalCode}" +
                                        ", locality: ${address.locality}, countryName: ${address.countryName}, countryCode:${address.countryCode}")
                                findViewById<TextView>(R.id.tv_street).text = address.subAdminArea
                                findViewById<TextView>(R.id.tv_postal_code).text = address.postalCode
                                findViewById<TextView>(R.id.tv_city).text = address.locality
                                findViewById<TextView>(R.id.tv_country).text = address.countryName
                                findViewById<TextView>(R.id.tv_country_code).text = address.countryCode
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // e.message may be null, which leaves the view blank.
                        findViewById<TextView>(R.id.tv_exception).text = e.message
                        LogUtilsShen.e("Exception1: ${e.message}")
                    }
                }
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
            LogUtilsShen.e("Exception2: ${e.message}")
        }
    }
}
