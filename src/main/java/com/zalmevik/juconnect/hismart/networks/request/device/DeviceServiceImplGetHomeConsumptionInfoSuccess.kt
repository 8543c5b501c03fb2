/*
 * Success consumer that logs the whole HiResult, then passes only its response, a
 * CoefficientDeviceResponse, to success; the HiResult wrapper itself never reaches the caller.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.networks.request.device.model.CoefficientDeviceResponse
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import io.reactivex.functions.Consumer

internal class DeviceServiceImplGetHomeConsumptionInfoSuccess<T>(private val success: (T?) -> Unit)
    : Consumer<HiResult<CoefficientDeviceResponse>> {

    override fun accept(result: HiResult<CoefficientDeviceResponse>) {
        LoggerUtil.e("getHomeControlInfo result: $result")
        // Unchecked cast: T is erased, so no type check happens here.
        success.invoke(result.response as T)
    }
}
