/*
 * Fetches app policy info and posts it to appPolicyLiveData, posting null on failure so observers
 * can tell the two outcomes apart.
 */
package com.zalmevik.juconnect.app_account.viewmodel

import androidx.lifecycle.viewModelScope
import com.zalmevik.juconnect.hismart.core.HiSmart
import kotlinx.coroutines.launch

fun AccountViewModel.getAppPolicyInfo(
    version: String,
    appId: String,
    appOs: String,
    appLanguage: String
) {
    viewModelScope.launch {
        HiSmart.getInstance().appService().getAppPolicyInfo(version, appId, appOs, appLanguage, {
            appPolicyLiveData.postValue(it)
            updateLoadingStatus(false)
        }) {
            // Loading is cleared on both paths after the post.
            appPolicyLiveData.postValue(null)
            updateLoadingStatus(false)
        }
    }
}
