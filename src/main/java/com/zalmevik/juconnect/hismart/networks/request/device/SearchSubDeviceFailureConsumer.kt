/*
 * Adapts an RxJava error callback to a Kotlin failure lambda, logging the throwable under
 * searchSubDevice before forwarding it unchanged.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.utils.LoggerUtil

import io.reactivex.functions.Consumer

internal class SearchSubDeviceFailureConsumer<T>(private val failure: (Throwable) -> Unit) :
    Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        LoggerUtil.e("searchSubDevice result fail: $throwable")
        failure.invoke(throwable)
    }
}
