/*
 * Sends the caller's token with the privacy and terms versions, in that order, to the account
 * service. It posts the Boolean result to updateJHLUserRegisterProtocolLiveData, and a failure
 * posts false.
 */
package com.zalmevik.juconnect.app_account.viewmodel

import com.zalmevik.juconnect.hismart.core.HiSmart

/**
 * sdk请求JHL用户更新协议版本
 */
internal fun AccountViewModel.requestUpdateJHLUserRegisterProtocol(
    token: String,
    ppVersion: String,
    tosVersion: String
) {
    HiSmart.instance.accountService().updateJHLUserRegisterProtocol(
        token,
        ppVersion,
        tosVersion,
        success = {
            updateJHLUserRegisterProtocolLiveData.postValue(it)
        },
        failure = {
            updateJHLUserRegisterProtocolLiveData.postValue(false)
        })
}
