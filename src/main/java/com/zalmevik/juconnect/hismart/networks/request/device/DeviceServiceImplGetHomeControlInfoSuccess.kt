/*
 * Unwraps an OutAirResponse from the HiResult after logging the full result, and gives only that
 * response to success; nothing else from the HiResult is forwarded.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.networks.request.device.model.OutAirResponse
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import io.reactivex.functions.Consumer

internal class DeviceServiceImplGetHomeControlInfoSuccess<T>(private val success: (T?) -> Unit) : Consumer<HiResult<OutAirResponse>> {
    override fun accept(result: HiResult<OutAirResponse>) {
        LoggerUtil.e("getHomeControlInfo result: $result")
        success.invoke(result.response as T)
    }
}
