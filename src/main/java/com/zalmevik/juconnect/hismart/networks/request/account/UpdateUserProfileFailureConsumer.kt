/*
 * Forwards a profile add or update error unchanged to the caller's failure callback.
 */
package com.zalmevik.juconnect.hismart.networks.request.account

import io.reactivex.functions.Consumer

internal class UpdateUserProfileFailureConsumer<T>(private val failure: (e: Throwable) -> Unit): Consumer<Throwable> {
    override fun accept(e: Throwable) {
        failure(e)
    }
}
