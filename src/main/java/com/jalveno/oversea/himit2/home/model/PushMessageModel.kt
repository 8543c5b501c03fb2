/*
 * Subscribes or unsubscribes a push device token through the HiSmart push message service and
 * reports each outcome to observers as a Boolean in LiveData. Each call starts a coroutine in
 * viewModelScope on the IO dispatcher, so the work stops when the view model is cleared. On both
 * success and error, the loading status is set to false.
 */
package com.jalveno.oversea.himit2.home.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hi.base.base.BaseViewModel
import com.zalmevik.juconnect.hismart.core.HiSmart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PushMessageModel : BaseViewModel() {

    /**
     * postValue is used in the callbacks because it can be called from any thread.
     */
    val registerDeviceTokenData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val clearDeviceTokenData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }


    fun registerDeviceToken(deviceToken: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The error is only turned into false, so observers cannot tell a failed call from a
            // false result from the service.
            HiSmart.getInstance().pushMessageService().subscribePush(deviceToken,
                { result ->
                    registerDeviceTokenData.postValue(result)
                    updateLoadingStatus(false)
                }, { e ->
                    registerDeviceTokenData.postValue(false)
                    updateLoadingStatus(false)
                })
        }
    }

    fun clearDeviceToken(deviceToken: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Works like registerDeviceToken, but posts to clearDeviceTokenData.
            HiSmart.getInstance().pushMessageService().unsubcribePush(deviceToken, { result ->
                clearDeviceTokenData.postValue(result)
                updateLoadingStatus(false)
            }, { e ->
                clearDeviceTokenData.postValue(false)
                updateLoadingStatus(false)
            })
        }
    }
}
