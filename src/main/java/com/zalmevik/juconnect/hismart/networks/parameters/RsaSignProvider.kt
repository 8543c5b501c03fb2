/*
 * Implements ISignProvider by passing the parameter map to RsaSignUtil.obtainSign.
 */
package com.zalmevik.juconnect.hismart.networks.parameters

class RsaSignProvider : ISignProvider {

    override fun sign(parameter: MutableMap<String, String>): String? {
        return RsaSignUtil.obtainSign(parameter)
    }
}
