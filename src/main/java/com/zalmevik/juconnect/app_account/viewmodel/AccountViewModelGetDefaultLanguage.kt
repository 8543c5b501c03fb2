/*
 * Asks the language service for the default language and only logs the outcome at error level; no
 * LiveData or loading state is updated.
 */
package com.zalmevik.juconnect.app_account.viewmodel

import androidx.lifecycle.viewModelScope
import com.zalmevik.juconnect.core.utils.LoggerUtil
import com.zalmevik.juconnect.hismart.core.HiSmart
import kotlinx.coroutines.launch

fun AccountViewModel.getDefaultLanguage() {
    viewModelScope.launch {
        HiSmart.getInstance().languageService().getDefaultLanguage({
            LoggerUtil.e("getDefaultLanguage success: $it")
        }, {
            LoggerUtil.e("getDefaultLanguage failure: $it")
        })
    }
}
