/*
 * Function object that returns a new, empty MutableLiveData for login-name sign pairs on each
 * invoke.
 */
package com.zalmevik.juconnect.app_account.viewmodel

import androidx.lifecycle.MutableLiveData

internal object CheckLoginNameSignLiveDataFactory: () -> MutableLiveData<Pair<Boolean, String?>> {

    override fun invoke(): MutableLiveData<Pair<Boolean, String?>> {
        return MutableLiveData()
    }

}
