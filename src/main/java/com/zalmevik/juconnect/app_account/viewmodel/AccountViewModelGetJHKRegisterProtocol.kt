/*
 * Fetches the JHK register protocol and posts a Pair whose first value flags success, with the
 * protocol as second value or null on failure; loading state is untouched.
 */
package com.zalmevik.juconnect.app_account.viewmodel

import androidx.lifecycle.viewModelScope
import com.zalmevik.juconnect.hismart.core.HiSmart
import kotlinx.coroutines.launch

fun AccountViewModel.getJHKRegisterProtocol() {
    viewModelScope.launch {
        HiSmart.getInstance().accountService().getJHKRegisterProtocol {
            success {
                getJHKRegisterProtocolLiveData.postValue(Pair(true, it))
            }
            failure {
                getJHKRegisterProtocolLiveData.postValue(Pair(false, null))
            }
        }
    }
}
