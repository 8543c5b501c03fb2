/*
 * RxJava success Consumer that reduces a HiResult<HiResponse> to a Boolean for the success lambda
 * after passing the whole result to LoggerUtil.e.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.networks.request.HiResponse
import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import io.reactivex.functions.Consumer

internal class AddMemberControlDeviceSuccess<T>(private val success: (Boolean) -> Unit) :
    Consumer<HiResult<HiResponse>> {
    override fun accept(result: HiResult<HiResponse>?) {
        LoggerUtil.e("addMemberControlDevice result: $result")
        // Safe calls mean a null result, a null response or any non-zero resultCode gives false;
        // only resultCode 0 gives true.
        success.invoke(result?.response?.resultCode == 0)
    }
}
