/*
 * Logs an error-level message when invoked and ignores the Boolean argument.
 */
package com.jalveno.oversea.himit2

import com.zalmevik.juconnect.hismart.utils.LoggerUtil

internal object NoUpdateDataLambda : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        LoggerUtil.e("no up data")
    }
}
