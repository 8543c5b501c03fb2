/*
 * Serializes a fixed four-field request to JSON through Gson, using the private field names as
 * keys.
 */
package com.jalveno.oversea.himit2.device.wifi.find

import com.google.gson.Gson

class BCPhoneMsg {
     private var Range: Int? = 0
     private var Port: Int? = 5010
     private var Hcmd: Int? = 2
     private var SEQ: Int? = 1

    fun toJson(): String {
        val gson = Gson()
        return gson.toJson(this)
    }
}
