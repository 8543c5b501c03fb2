/*
 * A (Throwable) -> Unit singleton whose invoke ignores its argument.
 */
package com.zalmevik.juconnect.app_account.viewmodel

object LogOutFailureCallback : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
    }

}
