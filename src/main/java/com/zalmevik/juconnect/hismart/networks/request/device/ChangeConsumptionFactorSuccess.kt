/*
 * Success Consumer that turns a HiResult<HiResponse> into a Boolean for the success lambda.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.networks.request.HiResponse
import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import io.reactivex.functions.Consumer

internal class ChangeConsumptionFactorSuccess<T>(private val success: (Boolean) -> Unit) :
    Consumer<HiResult<HiResponse>> {
    override fun accept(result: HiResult<HiResponse>?) {
        // Only the response is put into the message here, not the whole HiResult as in the sibling
        // consumers.
        LoggerUtil.e("sendCommand success: ${result?.response}")
        // A null result or response gives false, and so does any resultCode other than 0.
        success.invoke(result?.response?.resultCode == 0)
    }
}
