/*
 * Logs a failed electricity curve request under a searchSubDevice label and forwards the Throwable
 * unchanged to failure, cast unchecked to T.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import io.reactivex.functions.Consumer

internal class DeviceServiceImplQueryElectricityCurveDataFailure<T>(private val failure: (T?) -> Unit) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        LoggerUtil.e("searchSubDevice result fail: $throwable")
        failure.invoke(throwable as T)
    }
}
