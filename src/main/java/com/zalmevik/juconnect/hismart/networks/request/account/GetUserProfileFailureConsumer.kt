/*
 * Passes an RxJava error to the callback; the nullable parameter is forced non-null, so null
 * throws.
 */
package com.zalmevik.juconnect.hismart.networks.request.account

import io.reactivex.functions.Consumer

internal class GetUserProfileFailureConsumer<T>(private val failure: (e: Throwable) -> Unit): Consumer<Throwable> {
    override fun accept(e: Throwable?) {
        failure(e!!)
    }
}
