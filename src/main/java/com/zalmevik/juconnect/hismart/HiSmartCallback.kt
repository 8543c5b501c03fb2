/*
 * Stores optional success and failure handlers for a T result, set in a builder block for
 * module-internal code to invoke.
 */
package com.zalmevik.juconnect.hismart

import com.zalmevik.juconnect.hismart.model.FailureBean

class HiSmartCallback<T> {

    internal var onSuccess  : ((T) -> Unit)? = null
    internal var onFailure : ((FailureBean ) -> Unit)? = null

    fun success(onSuccess: (T) -> Unit) {
        this.onSuccess = onSuccess
    }

    fun failure(onFailure: (FailureBean) -> Unit) {
        this.onFailure = onFailure
    }

    companion object {
        /**
         * Applies init to a new instance; handlers it does not set remain null.
         */
        fun <T> create(init: HiSmartCallback<T>.() -> Unit): HiSmartCallback<T> {
            return HiSmartCallback<T>().apply(init)
        }
    }
}
