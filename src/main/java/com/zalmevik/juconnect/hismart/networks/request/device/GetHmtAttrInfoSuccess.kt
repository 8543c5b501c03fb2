/*
 * Success Consumer that logs a HiResult<DeviceControlResponse> and passes its response to the
 * success lambda without any check.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.networks.request.device.model.DeviceControlResponse
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import io.reactivex.functions.Consumer

internal class GetHmtAttrInfoSuccess<T>(private val success: (DeviceControlResponse?) -> Unit) :
    Consumer<HiResult<DeviceControlResponse>> {

    override fun accept(result: HiResult<DeviceControlResponse>) {
        LoggerUtil.e("getHmtAttrInfo result: $result")
        // The lambda accepts a nullable DeviceControlResponse, so any null check is left to the
        // caller.
        success.invoke(result.response)
    }
}
