/*
 * Logs a failed subdevice-list request through LoggerUtil.e, then passes the Throwable itself to
 * the failure callback as an unchecked T.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import io.reactivex.functions.Consumer

//failure
internal class DeviceServiceImplGetHmtSubdeviceListInfoFailure<T>(private val failure: (T?) -> Unit) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        LoggerUtil.e("getHmtSubdeviceListInfo result fail: $e")
        failure.invoke(e as T)
    }
}
