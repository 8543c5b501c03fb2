/*
 * Turns a saveBindRelation reply into a Boolean for the caller's success lambda, logging the raw
 * result first.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.networks.request.HiResponse
import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.utils.LoggerUtil

import io.reactivex.functions.Consumer

internal class SaveBindRelationSuccessConsumer<T>(private val success: (Boolean) -> Unit) : Consumer<HiResult<HiResponse>> {
    override fun accept(result: HiResult<HiResponse>?) {
        LoggerUtil.e("saveBindRelation result: $result")

        // A null result, a null response or any resultCode other than 0 all give false. For
        // example, resultCode 0 gives true and resultCode 1 gives false.
        success.invoke(result != null && result.response?.resultCode == 0)
    }

}
