/*
 * Requests a verification code for an email and posts the result to getVerificationLiveData,
 * clearing the loading status in both outcomes.
 */
package com.zalmevik.juconnect.app_account.viewmodel

import com.zalmevik.juconnect.hismart.core.HiSmart

fun AccountViewModel.sendVerificationCode(token: String, email: String, codeType: String) {
    HiSmart.getInstance().accountService().sendVerificationCode(
        token, email, codeType
    ) {
        it.success {
            updateLoadingStatus(false)
            // On success the pair holds the service's result and 0; on failure it holds false and
            // the error code.
            getVerificationLiveData.postValue(Pair(it, 0))
        }
        it.failure {
            updateLoadingStatus(false)
            getVerificationLiveData.postValue(Pair(false, it.errorCode))
        }
    }
}
