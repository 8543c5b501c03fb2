/*
 * Extension functions on AccountViewModel that launch account and language requests through
 * HiSmart in viewModelScope. Results reach the UI by posting to the view model's LiveData or to
 * caller callbacks. Failures post false or null, so observers must handle null payloads.
 */
package com.zalmevik.juconnect.app_account.viewmodel

import androidx.lifecycle.viewModelScope
import com.zalmevik.juconnect.core.global.AppConfig
import com.zalmevik.juconnect.core.utils.LoggerUtil
import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.networks.request.account.model.UserProfile
import kotlinx.coroutines.launch

/**
 * Posts Pair(true, data) on success and Pair(false, null) on any error, dropping the error itself.
 */
fun AccountViewModel.getJHLUserRegisterProtocol(token: String, languageId: String) {
    viewModelScope.launch {
        HiSmart.instance.accountService().getJHLUserProtocolInfo(
            token,
            languageId,
            { data ->
                getJHLUserRegisterProtocolLiveData.postValue(Pair(true, data))
            },
            { error ->
                // handle error
                getJHLUserRegisterProtocolLiveData.postValue(Pair(false, null))

            })
    }
}

fun AccountViewModel.getRegionByLang(languageId: String?, token: String) {
    viewModelScope.launch {
        // A null languageId becomes the string "null" through toString before it is sent.
        HiSmart.instance.languageService().getRegionByLang(languageId.toString(), token,
            {
                LoggerUtil.e("signInAnonymously success: ${it.regionList}")
                getRegionByLangLiveData.postValue(it.regionList)
            },
            { error ->
                LoggerUtil.e("signInAnonymously failure: $error")
                getRegionByLangLiveData.postValue(null)
            })
    }
}

/**
 * Hands the profile or error straight to the caller, leaving LiveData and loading state untouched.
 */
fun AccountViewModel.getUserProfile(success: (UserProfile?) -> Unit, error: (Throwable) -> Unit) {
    viewModelScope.launch {
        HiSmart.instance.accountService().getUserProfile({
            success(it)
        }, {
            error(it)
        })
    }
}

/**
 * Both branches clear the loading flag; the profile is saved only after a successful fetch with
 * isSaveUserInfoToSql true.
 */
fun AccountViewModel.getUserProfile(isSaveUserInfoToSql: Boolean) {
    viewModelScope.launch {
        HiSmart.instance.accountService().getUserProfile({
            queryUpLiveData.postValue(Pair(true, it))
            updateLoadingStatus(false)

            if (isSaveUserInfoToSql) {
                saveUserProfileToSql(it)
            }
        }, {
            queryUpLiveData.postValue(Pair(false, null))
            updateLoadingStatus(false)
        })
    }
}


fun AccountViewModel.getVerificationCode(email: String, codeType: String) {
    viewModelScope.launch {
        // The code request needs an anonymous token, so sendVerificationCode runs only in the
        // login's success branch, after the token is stored in AppConfig.
        HiSmart.instance.accountService().anonymousLogin(AppConfig.jhlDevSirial) {
            success {
                val accessToken = it.accessToken
                AppConfig.anonymousLoginToken = it.accessToken
                sendVerificationCode(accessToken, email, codeType)
            }

            failure {
                // False here means the anonymous login failed and no code was requested.
                forgetPwdLiveData.postValue(false)
                LoggerUtil.e("getVerificationCode failure: $it")
            }
        }
    }
}
