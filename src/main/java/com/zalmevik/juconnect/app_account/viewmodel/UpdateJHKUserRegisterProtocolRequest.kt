/*
 * Sends the accepted terms and privacy versions to the account service, terms first, under the
 * anonymous login token from AppConfig.
 */
package com.zalmevik.juconnect.app_account.viewmodel

import com.zalmevik.juconnect.core.global.AppConfig
import com.zalmevik.juconnect.hismart.core.HiSmart

/**
 * sdk请求JHK用户更新协议版本
 */
internal fun AccountViewModel.requestUpdateJHKUserRegisterProtocol(
    tosVer: String,
    ppVer: String
) {
    HiSmart.instance.accountService().updateJHKUserRegisterProtocol(
        AppConfig.anonymousLoginToken,
        tosVer,
        ppVer
    ) {
        success {
            updateJHKUserRegisterProtocolLiveData.postValue(it)
        }

        // A failure posts false, the same value a rejected update posts.
        failure {
            updateJHKUserRegisterProtocolLiveData.postValue(false)
        }
    }
}
