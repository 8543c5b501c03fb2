/*
 * Hands the Throwable from an online-status query straight to failure, unlogged, as an unchecked
 * T.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import io.reactivex.functions.Consumer

internal class DeviceServiceImplQueryDeviceOnlineFailure<T>(private val failure: (T?) -> Unit) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        failure.invoke(throwable as T)
    }
}
