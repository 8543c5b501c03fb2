/*
 * Error Consumer that passes a message holding the throwable to LoggerUtil.e, then hands the same
 * throwable to failure.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import io.reactivex.functions.Consumer

internal class ChangeConsumptionFactorFailure<T>(private val failure: (Throwable) -> Unit) :
    Consumer<Throwable> {
    override fun accept(t: Throwable) {
        LoggerUtil.e("sendCommand failure: $t")
        failure.invoke(t)
    }
}
