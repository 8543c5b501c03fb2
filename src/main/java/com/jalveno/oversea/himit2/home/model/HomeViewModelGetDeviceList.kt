/*
 * Requests a home's customer device list filtered by device type, posting it, or null on failure,
 * to deviceListLiveData.
 */
package com.jalveno.oversea.himit2.home.model

import androidx.lifecycle.viewModelScope
import com.zalmevik.juconnect.hismart.core.HiSmart
import kotlinx.coroutines.launch

fun HomeViewModel.getDeviceList(homeId: String,deviceType: String){
    viewModelScope.launch {
        HiSmart.instance.deviceService()
                .getCustomerDeviceListInfo(homeId,deviceType, {
                    // Unlike the other loaders, this one leaves the loading status untouched.
                    deviceListLiveData.postValue(it)
                }, {
                    deviceListLiveData.postValue(null)
                })
    }
}
