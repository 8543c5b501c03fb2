/*
 * Loads a home's commonly used devices via the device service and posts them to deviceCommonUsed,
 * resetting the loading flag on success and failure.
 */
package com.jalveno.oversea.himit2.home.model

import androidx.lifecycle.viewModelScope
import com.zalmevik.juconnect.hismart.core.HiSmart
import kotlinx.coroutines.launch

fun HomeViewModel.getCommonUsedDevice(homeId: String) {
    viewModelScope.launch {
        HiSmart.instance.deviceService().getCommonUsedDevice(homeId,
            {
                deviceCommonUsed.postValue(it)
                updateLoadingStatus(false)
            }, {
                deviceCommonUsed.postValue(null)
                updateLoadingStatus(false)
            });
    }
}
