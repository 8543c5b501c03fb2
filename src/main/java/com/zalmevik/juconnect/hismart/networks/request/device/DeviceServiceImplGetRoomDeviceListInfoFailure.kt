/*
 * Logs the failed room device request under a deleteHome label, then passes the Throwable on to
 * failure as an unchecked T.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import io.reactivex.functions.Consumer

internal class DeviceServiceImplGetRoomDeviceListInfoFailure<T>(private val failure: (T?) -> Unit) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        LoggerUtil.e("deleteHome result fail: $e")
        failure.invoke(e as T)
    }
}
