/*
 * Error consumer that logs the Throwable, then forwards that same Throwable to failure through an
 * unchecked cast to the erased T.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import io.reactivex.functions.Consumer

internal class DeviceServiceImplGetHomeConsumptionInfoFailure<T>(private val failure: (T?) -> Unit) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        LoggerUtil.e("getHomeControlInfo result fail: $e")
        failure.invoke(e as T)
    }
}
