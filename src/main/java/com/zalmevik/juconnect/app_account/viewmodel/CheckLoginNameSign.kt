/*
 * Extends AccountViewModel with a login-name sign check that uses the anonymous login token. The
 * outcome is posted to checkLoginNameSignLiveData as a pair of a Boolean and some text.
 */
package com.zalmevik.juconnect.app_account.viewmodel

import com.zalmevik.juconnect.core.global.AppConfig
import com.zalmevik.juconnect.hismart.core.HiSmart

fun AccountViewModel.checkLoginNameSign(loginName: String) {

    HiSmart.getInstance().accountService().checkLoginNameSign(loginName, AppConfig.anonymousLoginToken) {
        success {
            updateLoadingStatus(false)
            // On success, the pair carries the service's response text.
            checkLoginNameSignLiveData.postValue(Pair(true, it))
        }

        failure {
            updateLoadingStatus(false)
            // A result code of 1 still counts as a successful check
            if (it.resultCode == 1) {
                checkLoginNameSignLiveData.postValue(Pair(true, it.resultCode.toString()))
            } else {
                // Any other result code posts false with the error description.
                checkLoginNameSignLiveData.postValue(Pair(false, it.errorDesc))
            }
        }

    }

}
