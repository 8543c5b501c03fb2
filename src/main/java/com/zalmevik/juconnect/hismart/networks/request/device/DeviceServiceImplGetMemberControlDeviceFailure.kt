/*
 * Error consumer whose log line is labelled deleteHome; it forwards the caught Throwable unchanged
 * to failure, typed as T by an unchecked cast.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import io.reactivex.functions.Consumer

internal class DeviceServiceImplGetMemberControlDeviceFailure<T>(private val failure: (T?) -> Unit) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        LoggerUtil.e("deleteHome result fail: $e")
        failure.invoke(e as T)
    }
}
