/*
 * Deletes the account through the account service, using the password and the current access
 * token, and reports a Boolean to deleteAcountLiveData.
 */
package com.zalmevik.juconnect.app_account.viewmodel

import com.zalmevik.juconnect.core.global.AppConfig
import com.zalmevik.juconnect.hismart.core.HiSmart

fun AccountViewModel.deleteAccount(password: String) {
    HiSmart.getInstance().accountService().deleteAccount(password, AppConfig.accessToken, {
        updateLoadingStatus(false)
        // Cached tokens are cleared before the result is posted.
        clearTokenCache()
        deleteAcountLiveData.postValue(it.first)
    }, {
        updateLoadingStatus(false)
        // Any failure posts false.
        deleteAcountLiveData.postValue(false)
    })
}
