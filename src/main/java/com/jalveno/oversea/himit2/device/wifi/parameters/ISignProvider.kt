/*
 * Contract for computing a signature string over a complete parameter map, with a Context
 * available.
 */
package com.jalveno.oversea.himit2.device.wifi.parameters

import android.content.Context
import java.io.IOException
import java.security.NoSuchAlgorithmException

interface ISignProvider {
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun sign(parameter: Map<String, String>, context: Context): String
}
