/*
 * Success Consumer that logs a HiResult<SubDeviceResponse> and hands its response, unchanged, to
 * the success lambda.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.networks.request.device.model.SubDeviceResponse
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import io.reactivex.functions.Consumer

internal class GetHmtSubdeviceListInfoSuccess<T>(private val success: (SubDeviceResponse?) -> Unit) :
    Consumer<HiResult<SubDeviceResponse>> {

    override fun accept(result: HiResult<SubDeviceResponse>) {
        LoggerUtil.e("getHmtSubdeviceListInfo result: $result")
        // The response is passed on without any check; the lambda's parameter type allows null, so
        // the caller deals with that case.
        success.invoke(result.response)
    }
}
