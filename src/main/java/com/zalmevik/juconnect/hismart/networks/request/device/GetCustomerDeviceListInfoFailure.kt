/*
 * Error Consumer that passes a message holding the throwable to LoggerUtil.e, then forwards that
 * throwable unchanged to failure.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import io.reactivex.functions.Consumer

internal class GetCustomerDeviceListInfoFailure<T>(private val failure: (Throwable) -> Unit) :
    Consumer<Throwable> {

    override fun accept(t: Throwable) {
        LoggerUtil.e("getCustomerDeviceListInfo result fail: $t")
        failure.invoke(t)
    }
}
