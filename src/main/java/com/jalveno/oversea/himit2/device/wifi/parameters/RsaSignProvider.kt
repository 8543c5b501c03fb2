/*
 * Default signer that ParameterUtils uses when no provider is given; it passes the map and Context
 * straight to RsaSignUtil.obtainSign.
 */
package com.jalveno.oversea.himit2.device.wifi.parameters

import android.content.Context
import java.io.IOException
import java.security.NoSuchAlgorithmException

class RsaSignProvider : ISignProvider {

    @Throws(IOException::class, NoSuchAlgorithmException::class)
    override fun sign(parameter: Map<String, String>, context: Context): String {
        return RsaSignUtil.obtainSign(parameter, context)
    }
}
