/*
 * Success Consumer that reports true only for resultCode 0; a null result or response, or any
 * other code, gives false, and nothing is logged.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.networks.request.HiResponse
import com.zalmevik.juconnect.hismart.networks.request.HiResult
import io.reactivex.functions.Consumer

internal class DeleteMemberControlRoomSuccess<T>(private val success: (Boolean) -> Unit) :
    Consumer<HiResult<HiResponse>> {
    override fun accept(result: HiResult<HiResponse>?) {
        success.invoke(result?.response?.resultCode == 0)
    }
}
