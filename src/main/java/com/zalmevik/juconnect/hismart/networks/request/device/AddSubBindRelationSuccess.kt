/*
 * Success Consumer that sends the HiResult to LoggerUtil.e and then reports a Boolean to the
 * success lambda.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.networks.request.HiResponse
import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import io.reactivex.functions.Consumer

internal class AddSubBindRelationSuccess<T>(private val success: (Boolean) -> Unit) :
    Consumer<HiResult<HiResponse>> {
    override fun accept(result: HiResult<HiResponse>?) {
        LoggerUtil.e("deleteHome result: $result")
        // A null result or response gives false, as does any non-zero resultCode; for example, 0
        // gives true and 2 gives false.
        success.invoke(result?.response?.resultCode == 0)
    }
}
