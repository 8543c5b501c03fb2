/*
 * Requests the app policy for a version, app id, OS and language on the IO dispatcher and exposes
 * the result through appPolicyLiveData. Loading is switched on first and off in both callbacks,
 * and a failure posts null.
 */
package com.jalveno.oversea.himit2.mine.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hi.base.base.BaseViewModel
import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.networks.request.app.model.AppPolicyResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 *
 * @ClassName: AboutViewModel
 */
class AboutViewModel : BaseViewModel() {
    val appPolicyLiveData by lazy {
        MutableLiveData<AppPolicyResponse?>()
    }

    fun getAppPolicyInfo(
        version: String,
        appId: String,
        appOs: String,
        appLanguage: String
    ) {
        updateLoadingStatus(true)
        viewModelScope.launch(Dispatchers.IO) {
            HiSmart.getInstance().appService()
                .getAppPolicyInfo(version, appId, appOs, appLanguage, {
                    // postValue, unlike setValue, may be called from any thread, so it fits
                    // whichever thread runs this callback.
                    appPolicyLiveData.postValue(it)
                    updateLoadingStatus(false)
                }, {
                    appPolicyLiveData.postValue(null)
                    updateLoadingStatus(false)
                })
        }
    }
}
