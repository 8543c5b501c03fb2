/*
 * Hands the downloaded ResponseBody unread to the caller's callback, which must read and close it,
 * then logs a fixed success line under acctsvc.
 */
package com.zalmevik.juconnect.hismart.networks.request.account

import android.util.Log
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody

internal class DownloadFileSuccessConsumer<T>(private val success: (body: ResponseBody) -> Unit): Consumer<ResponseBody> {
    override fun accept(body: ResponseBody) {
        success(body)
        Log.e("acctsvc", "succ")
    }
}
