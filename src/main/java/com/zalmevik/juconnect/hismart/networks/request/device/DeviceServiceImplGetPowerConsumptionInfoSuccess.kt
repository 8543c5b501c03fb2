/*
 * Receives the HiResult for a power consumption request, logs it whole, then hands only its
 * PowerConsumptionResponse to success.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.networks.request.device.model.PowerConsumptionResponse
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import io.reactivex.functions.Consumer

internal class DeviceServiceImplGetPowerConsumptionInfoSuccess<T>(private val success: (T?) -> Unit)
    : Consumer<HiResult<PowerConsumptionResponse>> {

    override fun accept(result: HiResult<PowerConsumptionResponse>) {
        LoggerUtil.e("getHomeControlInfo result: $result")
        // The erased cast never throws here; a T that does not match fails only where the value is
        // used.
        success.invoke(result.response as T)
    }
}
