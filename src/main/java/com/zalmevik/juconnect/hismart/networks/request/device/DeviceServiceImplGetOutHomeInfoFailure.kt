/*
 * Passes any Throwable it receives to failure unchanged, cast to the erased T, with no logging.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import io.reactivex.functions.Consumer

internal class DeviceServiceImplGetOutHomeInfoFailure<T>(private val failure: (T?) -> Unit) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        failure.invoke(e as T)
    }
}
