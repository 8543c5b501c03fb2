/*
 * Adapts an RxJava error Consumer to a Kotlin lambda: accept passes a message holding the
 * throwable to LoggerUtil.e, then forwards that throwable unchanged to failure.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import io.reactivex.functions.Consumer

internal class AddMemberControlDeviceFailure<T>(private val failure: (Throwable) -> Unit) :
    Consumer<Throwable> {
    override fun accept(t: Throwable) {
        LoggerUtil.e("addMemberControlDevice result fail: $t")
        failure.invoke(t)
    }
}
