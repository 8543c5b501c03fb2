/*
 * Error consumer for a device property query: logs a failure line naming deviceServiceImpl, then
 * delivers the Throwable to failure as an unchecked T.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import io.reactivex.functions.Consumer

internal class DeviceServiceImplQueryDevicePropertyFailure<T>(private val failure: (T?) -> Unit) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        LoggerUtil.e("queryDeviceProperty deviceServiceImpl failure: $throwable")
        failure.invoke(throwable as T)
    }
}
