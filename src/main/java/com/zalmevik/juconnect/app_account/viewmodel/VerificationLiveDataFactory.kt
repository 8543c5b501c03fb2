/*
 * Each invocation returns a new, empty LiveData holding a Boolean and Int pair.
 */
package com.zalmevik.juconnect.app_account.viewmodel

import androidx.lifecycle.MutableLiveData

object VerificationLiveDataFactory : () -> MutableLiveData<Pair<Boolean, Int>> {
    override fun invoke() = MutableLiveData<Pair<Boolean, Int>>()
}
