/*
 * Logs the HiResult under searchSubDevice, then forwards its SubDevicePercentResponse to success
 * as an unchecked T; no field of the response is read or validated here.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.networks.request.device.model.SubDevicePercentResponse
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import io.reactivex.functions.Consumer

internal class DeviceServiceImplGetSeachSubdevicePercentSuccess<T>(private val success: (T?) -> Unit) : Consumer<HiResult<SubDevicePercentResponse>> {
    override fun accept(t: HiResult<SubDevicePercentResponse>) {
        LoggerUtil.e("searchSubDevice result: $t")
        success.invoke(t.response as T)
    }
}
