/*
 * Loads messages and channels from the app service into msgDataResponse, with null on failure.
 */
package com.jalveno.oversea.himit2.home.model

import androidx.lifecycle.viewModelScope
import com.zalmevik.juconnect.hismart.core.HiSmart
import kotlinx.coroutines.launch

fun HomeViewModel.getMsgAndChannels(){
    viewModelScope.launch {
        // Sets loading true before the request so both callbacks can clear it.
        updateLoadingStatus(true)
        HiSmart.instance.appService().getMsgAndChannels({
            msgDataResponse.postValue(it)
            updateLoadingStatus(false)
        },{
            msgDataResponse.postValue(null)
            updateLoadingStatus(false)
        })
    }
}
