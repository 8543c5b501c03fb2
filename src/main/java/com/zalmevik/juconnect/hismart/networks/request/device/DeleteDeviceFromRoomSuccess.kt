/*
 * Success Consumer that logs the HiResult and reports to the success lambda whether the response's
 * resultCode is 0.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.networks.request.HiResponse
import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import io.reactivex.functions.Consumer

internal class DeleteDeviceFromRoomSuccess<T>(private val success: (Boolean) -> Unit) :
    Consumer<HiResult<HiResponse>> {
    /**
     * Result is declared non-null here and is read without safe calls; resultCode 0 gives true and
     * 5 gives false.
     */
    override fun accept(result: HiResult<HiResponse>) {
        LoggerUtil.e("deleteHome result: $result")
        success.invoke(result.response.resultCode == 0)
    }
}
