/*
 * Creates a new, empty MutableLiveData holding a Boolean and nullable Int pair on each invoke.
 */
package com.zalmevik.juconnect.app_account.viewmodel

import androidx.lifecycle.MutableLiveData

internal object DeleteAccountLiveDataFactory: () -> MutableLiveData<Pair<Boolean, Int?>> {

    override fun invoke(): MutableLiveData<Pair<Boolean, Int?>> {
        return MutableLiveData()
    }

}
