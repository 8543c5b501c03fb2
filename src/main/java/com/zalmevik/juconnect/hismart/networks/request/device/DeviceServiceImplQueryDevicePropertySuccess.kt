/*
 * Logs a device property result, then passes its SimpleDeviceDetail response to success as an
 * unchecked T.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.networks.request.device.model.SimpleDeviceDetail
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import io.reactivex.functions.Consumer

internal class DeviceServiceImplQueryDevicePropertySuccess<T>(private val success: (T?) -> Unit) : Consumer<HiResult<SimpleDeviceDetail>> {
    override fun accept(t: HiResult<SimpleDeviceDetail>) {
        // The safe calls let logging print null for a missing response instead of throwing.
        LoggerUtil.e("queryDeviceProperty deviceServiceImpl success:$t,  ${t?.response?.devicesProperties}")
        success.invoke(t.response as T)
    }
}
