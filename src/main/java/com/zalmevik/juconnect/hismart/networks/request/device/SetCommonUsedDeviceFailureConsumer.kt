/*
 * Forwards an RxJava error to the failure lambda unchanged, without logging it.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import io.reactivex.functions.Consumer

internal class SetCommonUsedDeviceFailureConsumer<T>(private val failure: (Throwable) -> Unit) :
    Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        failure.invoke(throwable)
    }
}
