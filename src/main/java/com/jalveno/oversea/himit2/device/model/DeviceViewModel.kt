package com.jalveno.oversea.himit2.device.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.networks.request.device.model.SubDeviceResponse
import kotlinx.coroutines.launch

class DeviceViewModel : IBaseViewModel() {

    val subDeviceListData by lazy { MutableLiveData<SubDeviceResponse>() }
    val updateAttrInfoData by lazy { MutableLiveData<Boolean>() }


    /**
     * Marks a bound device as common or not. Observers of setCommonData get true on success and
     * false on error, and the loading flag is cleared in both cases.
     */
    fun setCommonUsedDevice(bindId: String, commonUsedFlag:String) {
        viewModelScope.launch {
            updateLoadingStatus(true)
            HiSmart.instance.deviceService()
                .setCommonUsedDevice(
                    bindId,commonUsedFlag,
                    setCommonUsedDeviceSuccess@{
                        setCommonData.postValue(true)
                        updateLoadingStatus(false)
                    },
                    onError = {
                        setCommonData.postValue(false)
                        updateLoadingStatus(false)
                    }
                )
        }
    }

    /**
     * On success this posts the service's own Boolean result, and on error it posts false. A false
     * value alone therefore cannot tell a rejected update from a failed call.
     */
    fun updateHmtAttrInfo(id: Int, name: String) {
        viewModelScope.launch {
            updateLoadingStatus(true)
            HiSmart.instance.deviceService()
                .updateHmtAttrInfo(
                    id, name,
                    {
                        updateAttrInfoData.postValue(it)
                        updateLoadingStatus(false)
                    },
                    {
                        updateAttrInfoData.postValue(false)
                        updateLoadingStatus(false)
                    }
                )
        }
    }


}
