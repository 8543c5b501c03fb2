/*
 * Fetches the home list from the home service and posts it to homeListLiveData; failure posts
 * null, and both paths clear the loading flag.
 */
package com.jalveno.oversea.himit2.home.model

import androidx.lifecycle.viewModelScope
import com.zalmevik.juconnect.hismart.core.HiSmart
import kotlinx.coroutines.launch

fun HomeViewModel.getHomeList(){
    viewModelScope.launch {
        HiSmart.instance.homeService()
            .getHomeList({
                homeListLiveData.postValue(it)
                updateLoadingStatus(false)
            },{
                homeListLiveData.postValue(null)
                updateLoadingStatus(false)
            })
    }
}
