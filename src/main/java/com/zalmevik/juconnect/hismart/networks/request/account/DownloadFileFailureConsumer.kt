/*
 * Forwards a download error to the caller's callback, then logs a fixed failure line under tag
 * acctsvc.
 */
package com.zalmevik.juconnect.hismart.networks.request.account

import android.util.Log
import io.reactivex.functions.Consumer

internal class DownloadFileFailureConsumer<T>(private val failure: (e: Throwable) -> Unit): Consumer<Throwable> {
    override fun accept(e: Throwable) {
        failure(e)
        Log.e("acctsvc", "fail")
    }
}
