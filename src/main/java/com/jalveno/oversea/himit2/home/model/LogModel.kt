/*
 * Uploads a log file and fetches paged app logs through the HiSmart log service on the IO
 * dispatcher, then reports each result to observers through LiveData. Both the success and the
 * failure callbacks clear the loading status.
 */
package com.jalveno.oversea.himit2.home.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hi.base.base.BaseViewModel
import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.networks.request.log.model.AppLog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LogModel : BaseViewModel() {

    /**
     * Holds the fetched log page, or null when the query fails, so observers must handle null.
     */
    val getLogListData: MutableLiveData<List<AppLog>> by lazy {
        MutableLiveData<List<AppLog>>()
    }

    val uploadData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    fun uploadLogFile(file: File) {
        viewModelScope.launch(Dispatchers.IO) {
            // On success this posts the service's Boolean result; on failure it posts false.
            HiSmart.getInstance().logService().appLogUp(file,
                { uploadData.postValue(it);updateLoadingStatus(false) },
                { uploadData.postValue(false);updateLoadingStatus(false) })
        }
    }

    fun getAppLog(
        pageSize: String,
        currentPage: String,
        startTime: String? = null,
        endTime: String? = null,
        userName: String? = null
    ) {
        // The callbacks use postValue because they may run off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            HiSmart.getInstance().logService().appLogGet(
                pageSize,
                currentPage,
                startTime,
                endTime,
                userName,
                {
                    getLogListData.postValue(it)
                    updateLoadingStatus(false)
                },
                {
                    getLogListData.postValue(null)
                    updateLoadingStatus(false)
                })
        }
    }
}
