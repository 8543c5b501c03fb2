/*
 * Works out the name of the Wi-Fi network the device is on by trying three Android sources in
 * turn. getWifiSSID first reads the current connection info. It then tries the active network's
 * extra info from getNetworkInfo, and finally the configured network whose id matches the current
 * one. Each later step runs only while the result is still empty or equals the unknown
 * placeholder. The companion holds no state, so its methods can be called in any order.
 */
package com.hi.base.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.text.TextUtils

import com.hi.base.R

class WifiUtils {
    companion object {


        /**
         * Returns the unquoted SSID, or an empty string with a toast when there is no active
         * network. It can also return the placeholder, or the configured SSID exactly as stored,
         * because the last step strips nothing. Example: a raw value of "Home" with quotes becomes
         * Home, while a raw <unknown ssid> moves on to the fallbacks.
         */
        fun getWifiSSID(context: Context): String? {
            val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // Trimming drops every leading and trailing character at or below a space before the
            // quote check.
            var wifiSSID = wifiManager.connectionInfo?.ssid?.trim { it <= ' ' }
            if (!TextUtils.isEmpty(wifiSSID)) {
                // WifiInfo reports the SSID wrapped in double quotes
                if (wifiSSID!![0] == '"' && wifiSSID[wifiSSID.length - 1] == '"') {
                    wifiSSID = wifiSSID.substring(1, wifiSSID.length - 1)
                }
            }

            // Fall back to the extra info of the active network
            if (TextUtils.isEmpty(wifiSSID) || WIFISSID_UNKNOW.equals(wifiSSID!!.trim { it <= ' ' }, ignoreCase = true)) {
                val networkInfo = getNetworkInfo(context)
                // A null result means there is no active network or the lookup threw. The method
                // then stops with an empty string and never tries the configured networks.
                if (networkInfo == null) {
                    ToastUtils.showShort(context.getString(R.string.please_open_net))
                    return ""
                } else {
                    if (networkInfo.isConnected && networkInfo.extraInfo != null) {
                        wifiSSID = networkInfo.extraInfo.replace("\"", "")
                    }
                }
            }
            // Last resort: look the SSID up among the configured networks
            if (TextUtils.isEmpty(wifiSSID) || WIFISSID_UNKNOW.equals(wifiSSID!!.trim { it <= ' ' }, ignoreCase = true)) {
                wifiSSID = getSSIDByNetworkId(context)
            }
            return wifiSSID
        }

        /**
         * Matched case-insensitively after trimming, to spot that no real SSID was reported.
         */
        private const val WIFISSID_UNKNOW = "<unknown ssid>"

        /**
         * Returns the active network's info, or null when there is none or when the lookup throws,
         * for example a failed cast.
         */
        fun getNetworkInfo(context: Context): NetworkInfo? {
            try {
                val systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                val connectivityManager = (systemService as ConnectivityManager)
                connectivityManager?.let {
                    return it.activeNetworkInfo
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }

        /**
         * A null configured list counts as empty. With no matching network id the placeholder
         * comes back, so getWifiSSID can still return it.
         */
        private fun getSSIDByNetworkId(context: Context): String {
            val wm = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            wm?.let {
                val cuNetworkId = wm.connectionInfo.networkId
                for (wifiConfig in wm.configuredNetworks.orEmpty()) {
                    if (wifiConfig.networkId == cuNetworkId) {
                        return wifiConfig.SSID
                    }
                }
            }
            return WIFISSID_UNKNOW
        }
    }
}
