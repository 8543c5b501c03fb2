/*
 * Runs two cloud calls on the IO dispatcher, a Wi-Fi firmware version check and an upgrade
 * confirmation, and publishes each outcome through its own LiveData. Each call sets the shared
 * loading status first and clears it in both callbacks, so loading ends on success or failure.
 */
package com.jalveno.oversea.himit2.device.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hi.base.base.BaseViewModel
import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.networks.request.app.model.CheckWifiVersionResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppModel:BaseViewModel() {

    val confirmUpgradeData by lazy {
        MutableLiveData<Boolean>()
    }

    val checkWifiUpgradeVersionData by lazy {
        MutableLiveData<CheckWifiVersionResponse>()
    }


    fun checkWifiUpgradeVersionByWifiId(wifiId:String,wifiVersion:String,mcuVersion:String){
        // Results are posted with postValue because this coroutine runs off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            updateLoadingStatus(true)
            HiSmart.getInstance().appService().checkWifiUpgradeVersionByWifiId(wifiId,wifiVersion,mcuVersion,{
                checkWifiUpgradeVersionData.postValue(it)
                updateLoadingStatus(false)
            },{
                // A failed check posts null, so observers must treat a null response as a failure
                // rather than as missing data.
                checkWifiUpgradeVersionData.postValue(null)
                updateLoadingStatus(false)
            })
        }
    }

    fun confirmUpgradeByWifiId(wifiId:String,sn:String){
        viewModelScope.launch(Dispatchers.IO) {
            updateLoadingStatus(true)
            HiSmart.getInstance().appService().confirmUpgradeByWifiId(wifiId,sn,{
                confirmUpgradeData.postValue(it)
                updateLoadingStatus(false)
            },{
                // False marks a failed confirmation; the success callback posts true only when
                // the cloud confirmed (resultCode 0), else false too.
                confirmUpgradeData.postValue(false)
                updateLoadingStatus(false)
            })
        }
    }
}
