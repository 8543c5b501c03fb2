/*
 * Wraps three home-service requests (saving home details, uploading a group image and fetching
 * preset images) so that screens can observe their results. Each method raises the inherited
 * loading flag, then calls the service on the IO dispatcher inside viewModelScope. It passes a
 * success callback and a failure callback, and both post a value to the matching LiveData and
 * lower the flag.
 */
package com.jalveno.oversea.himit2.home.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hi.base.base.BaseViewModel
import com.zalmevik.juconnect.hismart.core.HiSmart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class JoinGroupModel : BaseViewModel() {
    /**
     * 保存家庭信息
     */
    val saveResultLiveData: MutableLiveData<Boolean> by lazy {
        // Created on first access, so an observer and a later callback share this same instance.
        MutableLiveData<Boolean>()
    }

    /**
     * 上传图片
     */
    val upImgResultLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    /**
     * 获得预设图片列表
     */
    val preImgResultLiveData: MutableLiveData<List<String>> by lazy {
        MutableLiveData<List<String>>()
    }


    /**
     * 保存家
     */
    fun saveHomeInfo(homeId: String, homeName: String, homeImageUrl: String, homeDesc: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Unlike the other two methods, this one raises the loading flag inside the IO
            // coroutine rather than before launching it.
            updateLoadingStatus(true)
            HiSmart.instance.homeService()
                .saveHomeInfo(
                    homeId,
                    homeName,
                    homeImageUrl,
                    homeDesc,
                    {
                        // postValue hands the value to the main thread, so it works on whatever
                        // thread the service callback runs.
                        saveResultLiveData.postValue(true)
                        updateLoadingStatus(false)
                    },
                    {
                        saveResultLiveData.postValue(false)
                        updateLoadingStatus(false)
                    }
                )
        }
    }


    /**
     * 上传图片文件
     */
    fun uploadGroupImage(file: File) {
        updateLoadingStatus(true)
        viewModelScope.launch(Dispatchers.IO) {
            HiSmart.instance.homeService()
                .uploadGroupImage(
                    file,
                    {
                        upImgResultLiveData.postValue(it)
                        updateLoadingStatus(false)
                    },
                    {
                        // A null URL marks failure, and observers must handle it separately from a
                        // returned string.
                        upImgResultLiveData.postValue(null)
                        updateLoadingStatus(false)
                    }
                )
        }
    }

    fun getPreImageList() {
        updateLoadingStatus(true)
        viewModelScope.launch(Dispatchers.IO) {
            HiSmart.instance.homeService()
                .getPreImageList(
                    {
                        preImgResultLiveData.postValue(it)
                        updateLoadingStatus(false)
                    },
                    {
                        // A null list marks failure, which observers can tell apart from an empty
                        // preset list.
                        preImgResultLiveData.postValue(null)
                        updateLoadingStatus(false)
                    }
                )
        }
    }

}
