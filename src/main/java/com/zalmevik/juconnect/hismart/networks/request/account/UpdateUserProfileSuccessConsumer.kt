/*
 * Reduces a profile write reply to a single Boolean for the caller's callback.
 */
package com.zalmevik.juconnect.hismart.networks.request.account

import com.zalmevik.juconnect.hismart.model.JuCustomResult
import com.zalmevik.juconnect.hismart.model.JuResponse
import io.reactivex.functions.Consumer

internal class UpdateUserProfileSuccessConsumer<T>(private val success: (result: Boolean) -> Unit): Consumer<JuCustomResult<JuResponse>> {
    override fun accept(result: JuCustomResult<JuResponse>?) {
        // The checks short-circuit left to right, so a null response is never read; resultCode 3
        // yields false, 0 yields true.
        success(result != null && result.response != null && result.response.resultCode == 0)
    }
}
