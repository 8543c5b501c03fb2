/*
 * Error Consumer that forwards the throwable straight to the failure lambda, with no LoggerUtil
 * call.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import io.reactivex.functions.Consumer

internal class DeleteMemberControlRoomFailure<T>(private val failure: (Throwable) -> Unit) :
    Consumer<Throwable> {
    override fun accept(t: Throwable) {
        failure.invoke(t)
    }
}
