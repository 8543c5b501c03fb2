/*
 * Turns a setCommonUsedDevice reply into a Boolean for the success lambda, without logging it.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.networks.request.HiResponse
import com.zalmevik.juconnect.hismart.networks.request.HiResult

import io.reactivex.functions.Consumer

internal class SetCommonUsedDeviceSuccessConsumer<T>(private val success: (Boolean) -> Unit) :
    Consumer<HiResult<HiResponse>> {
    override fun accept(result: HiResult<HiResponse>?) {
        // Gives true only when result and its response are both non-null and resultCode is 0; for
        // example, resultCode 1 gives false.
        success.invoke(result != null && result.response?.resultCode == 0)
    }

}
