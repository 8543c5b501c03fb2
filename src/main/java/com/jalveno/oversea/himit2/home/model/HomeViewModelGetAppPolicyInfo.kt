/*
 * Fetches app policy info through the app service and publishes the outcome on appPolicyLiveData,
 * clearing the loading flag either way.
 */
package com.jalveno.oversea.himit2.home.model

import androidx.lifecycle.viewModelScope
import com.zalmevik.juconnect.hismart.core.HiSmart
import kotlinx.coroutines.launch

fun HomeViewModel.getAppPolicyInfo(version: String , appId : String , appOs : String , appLanguage:String){
    viewModelScope.launch {
        HiSmart.instance.appService()
            .getAppPolicyInfo(version,appId,appOs,appLanguage,{
                appPolicyLiveData.postValue(it)
                updateLoadingStatus(false)
            },{
                // Failure posts null, which observers must handle as no policy.
                appPolicyLiveData.postValue(null)
                updateLoadingStatus(false)
            })
    }
}
