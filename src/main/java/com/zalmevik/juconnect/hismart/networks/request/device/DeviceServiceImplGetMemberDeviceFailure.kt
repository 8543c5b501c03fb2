/*
 * Forwards a request Throwable straight to failure without logging, via an unchecked cast to T.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import io.reactivex.functions.Consumer

internal class DeviceServiceImplGetMemberDeviceFailure<T>(private val failure: (T?) -> Unit) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        failure.invoke(e as T)
    }
}
