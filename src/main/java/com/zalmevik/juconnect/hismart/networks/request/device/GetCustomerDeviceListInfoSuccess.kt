/*
 * Success Consumer that logs a HiResult<CustomerDeviceResponse> and hands its response straight to
 * the success lambda.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.networks.request.device.model.CustomerDeviceResponse
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import io.reactivex.functions.Consumer

internal class GetCustomerDeviceListInfoSuccess<T>(private val success: (CustomerDeviceResponse?) -> Unit) :
    Consumer<HiResult<CustomerDeviceResponse>> {

    override fun accept(result: HiResult<CustomerDeviceResponse>) {
        LoggerUtil.e("getCustomerDeviceListInfo result: $result")
        // The response goes on unchanged; the lambda's parameter type accepts null, so the caller
        // handles a missing response.
        success.invoke(result.response)
    }
}
