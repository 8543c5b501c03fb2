/*
 * Creates a new, empty Boolean MutableLiveData each time it is invoked.
 */
package com.zalmevik.juconnect.app_account.viewmodel

import androidx.lifecycle.MutableLiveData

internal object ForgetPwdLiveDataFactory: () -> MutableLiveData<Boolean> {

    override fun invoke(): MutableLiveData<Boolean>  {
        return  MutableLiveData()

    }

}
