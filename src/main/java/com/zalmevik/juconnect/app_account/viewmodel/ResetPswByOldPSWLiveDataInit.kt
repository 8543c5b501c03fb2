/*
 * Supplies a new, empty MutableLiveData of (Boolean, String) pairs each time it is invoked.
 */
package com.zalmevik.juconnect.app_account.viewmodel

import androidx.lifecycle.MutableLiveData

internal object ResetPswByOldPSWLiveDataInit : () -> MutableLiveData<Pair<Boolean, String>> {
    override fun invoke() = MutableLiveData<Pair<Boolean, String>>()
}
