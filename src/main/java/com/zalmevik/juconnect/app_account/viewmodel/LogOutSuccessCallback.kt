/*
 * A (Boolean) -> Unit singleton whose invoke ignores its argument.
 */
package com.zalmevik.juconnect.app_account.viewmodel

object LogOutSuccessCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
    }

}
