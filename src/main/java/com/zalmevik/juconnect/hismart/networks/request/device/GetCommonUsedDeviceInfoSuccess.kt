/*
 * Success Consumer that logs a HiResult<DeviceUsedResponse> and hands its response, unchanged, to
 * the success lambda.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.networks.request.device.model.DeviceUsedResponse
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import io.reactivex.functions.Consumer

internal class GetCommonUsedDeviceInfoSuccess<T>(private val success: (DeviceUsedResponse?) -> Unit) :
    Consumer<HiResult<DeviceUsedResponse>> {

    override fun accept(result: HiResult<DeviceUsedResponse>) {
        LoggerUtil.e("getCommonUsedDeviceInfo result: $result")
        // No check is made on the response; the lambda's parameter type accepts null, so any null
        // handling belongs to the caller.
        success.invoke(result.response)
    }
}
