/*
 * Assembles request parameters by merging the caller's values with the common header fields, then
 * adding a signature over that merged map under the key sign.
 */
package com.jalveno.oversea.himit2.device.wifi.parameters

import android.content.Context
import java.io.IOException
import java.security.NoSuchAlgorithmException

class ParameterUtils {
    companion object {

        @Throws(IOException::class, NoSuchAlgorithmException::class)
        fun createParamMap(params: Map<String, String>, signProvider: ISignProvider, context: Context): Map<String, String> {
            val map = mutableMapOf<String, String>()
            map.putAll(params)
            // Header fields are added after the caller's values, so a caller key such as timeStamp
            // is overwritten.
            map.putAll(CommonParameters.headParameter)
            // The provider receives the map before this call writes the sign entry.
            map["sign"] = signProvider.sign(map, context)
            return map
        }

        @Throws(IOException::class, NoSuchAlgorithmException::class)
        fun createParamMap(params: Map<String, String>, context: Context): Map<String, String> {
            val signProvider = RsaSignProvider()
            return createParamMap(params, signProvider, context)
        }
    }

}
