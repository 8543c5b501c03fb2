/*
 * Creates a new MutableLiveData of nullable Boolean on each invoke, so a null outcome can be held.
 */
package com.zalmevik.juconnect.app_account.viewmodel

import androidx.lifecycle.MutableLiveData

internal object DeleteUserDataObserverFactory: () -> MutableLiveData<Boolean?> {

    override fun invoke(): MutableLiveData<Boolean?> {
        return MutableLiveData()
    }

}
