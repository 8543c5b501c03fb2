/*
 * Uploads a log file through the HiSmart log service on the IO dispatcher and publishes the
 * outcome to upResultLiveData. Either callback also clears the loading status.
 */
package com.jalveno.oversea.himit2.mine.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hi.base.base.BaseViewModel
import com.zalmevik.juconnect.hismart.core.HiSmart
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SystemViewModel : BaseViewModel() {

    /**
     * Gets the service's reported result from the first callback and false from the second;
     * postValue is needed because the update comes from a background coroutine.
     */
    val upResultLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    fun appLogUp(file: File) {
        updateLoadingStatus(false)
        viewModelScope.launch(Dispatchers.IO) {
            HiSmart.getInstance().logService().appLogUp(file, {
                upResultLiveData.postValue(it)
                updateLoadingStatus(false)
            }, {
                upResultLiveData.postValue(false)
                updateLoadingStatus(false)
            })

        }
    }

}
