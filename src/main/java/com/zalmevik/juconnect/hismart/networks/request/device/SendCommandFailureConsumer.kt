/*
 * Adapts an RxJava error callback to a failure lambda, logging the throwable under sendCommand
 * before forwarding it unchanged.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.utils.LoggerUtil

import io.reactivex.functions.Consumer

internal class SendCommandFailureConsumer<T>(private val failure: (Throwable) -> Unit) :
    Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        LoggerUtil.e("sendCommand failure: $throwable")
        failure.invoke(throwable)
    }
}
