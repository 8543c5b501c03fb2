/*
 * Error handler for the subdevice search percentage request: logs the Throwable with a
 * searchSubDevice label and passes it to failure unchanged.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import io.reactivex.functions.Consumer

internal class DeviceServiceImplGetSeachSubdevicePercentFailure<T>(private val failure: (T?) -> Unit) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        LoggerUtil.e("searchSubDevice result fail: $throwable")
        failure.invoke(throwable as T)
    }
}
