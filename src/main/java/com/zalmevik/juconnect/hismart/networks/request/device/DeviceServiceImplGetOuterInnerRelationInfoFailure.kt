/*
 * Logs the failure with a getHomeControlInfo label and forwards the Throwable to failure; the
 * callback receives the exception object, not a response.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import io.reactivex.functions.Consumer

//failure
internal class DeviceServiceImplGetOuterInnerRelationInfoFailure<T>(private val failure: (T?) -> Unit) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        LoggerUtil.e("getHomeControlInfo result fail: $e")
        failure.invoke(e as T)
    }
}
