/*
 * Fetches the JHK user register protocol for a request type and posts a success-flagged Pair, with
 * null as the second value on failure.
 */
package com.zalmevik.juconnect.app_account.viewmodel

import androidx.lifecycle.viewModelScope
import com.zalmevik.juconnect.core.global.AppConfig
import com.zalmevik.juconnect.hismart.core.HiSmart
import kotlinx.coroutines.launch

fun AccountViewModel.getJHKUserRegisterProtocol(requestType: String) {
    viewModelScope.launch {
        HiSmart.getInstance().accountService()
            .getJHKUserRegisterProtocol(AppConfig.getAnonymousLoginToken(), requestType) {
                success {
                    getJHKUserRegisterProtocolLiveData.postValue(Pair(true, it))
                }
                failure {
                    getJHKUserRegisterProtocolLiveData.postValue(Pair(false, null))
                }
            }
    }
}
