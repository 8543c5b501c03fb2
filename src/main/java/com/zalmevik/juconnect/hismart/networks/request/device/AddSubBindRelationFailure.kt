/*
 * Error Consumer that passes a message holding the throwable to LoggerUtil.e, then hands that same
 * throwable on to the failure lambda.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import io.reactivex.functions.Consumer

internal class AddSubBindRelationFailure<T>(private val failure: (Throwable) -> Unit) :
    Consumer<Throwable> {
    override fun accept(t: Throwable) {
        LoggerUtil.e("deleteHome result fail: $t")
        failure.invoke(t)
    }
}
