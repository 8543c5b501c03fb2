/*
 * Turns a searchSubDevice reply into a Boolean for the success lambda, logging the whole result
 * first.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.networks.request.HiResponse
import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.utils.LoggerUtil

import io.reactivex.functions.Consumer

internal class SearchSubDeviceSuccessConsumer<T>(private val success: (Boolean) -> Unit) : Consumer<HiResult<HiResponse>> {

    override fun accept(result: HiResult<HiResponse>?) {
        LoggerUtil.e("searchSubDevice result: $result")

        // Only a non-null result whose response carries resultCode 0 yields true; a missing
        // response or a code such as 2 yields false.
        success.invoke(result != null && result.response?.resultCode == 0)
    }

}
