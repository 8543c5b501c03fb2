package com.hi.base.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * ViewModel基类：loadingStatus drives the loading dialog of the screen that observes it.
 */
open class BaseViewModel : ViewModel() {

    val loadingStatus: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * Safe from any thread, so request callbacks can call it directly.
     */
    fun updateLoadingStatus(loading: Boolean) {
        loadingStatus.postValue(loading)
    }
}
