/*
 * Turns a sendCommand reply into a Boolean for the success lambda, logging only the inner
 * response.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.networks.request.HiResponse
import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.utils.LoggerUtil

import io.reactivex.functions.Consumer

internal class SendCommandSuccessConsumer<T>(private val success: (Boolean) -> Unit) :
    Consumer<HiResult<HiResponse>> {
    override fun accept(response: HiResult<HiResponse>?) {
        LoggerUtil.e("sendCommand success: ${response?.response}")
        // A null reply, a null inner response or a nonzero resultCode all give false, so the
        // success lambda runs even when the command was rejected.
        success.invoke(response != null && response.response?.resultCode == 0)
    }

}
