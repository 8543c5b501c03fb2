/*
 * Fetches JHL protocol info for a token and language id, posting it to
 * getJHLRegisterProtocolLiveData, or null on failure.
 */
package com.zalmevik.juconnect.app_account.viewmodel

import androidx.lifecycle.viewModelScope
import com.zalmevik.juconnect.hismart.core.HiSmart
import kotlinx.coroutines.launch

fun AccountViewModel.getJHLRegisterProtocol(token: String, languageId: String) {
    viewModelScope.launch {
        HiSmart.getInstance().accountService().getJHLProtocolInfo(
            token,
            languageId, {
                // Loading is cleared before posting here, the reverse of the policy-info call's
                // order.
                updateLoadingStatus(false)
                getJHLRegisterProtocolLiveData.postValue(it)
            }, {
                updateLoadingStatus(false)
                getJHLRegisterProtocolLiveData.postValue(null)
            })
    }
}
