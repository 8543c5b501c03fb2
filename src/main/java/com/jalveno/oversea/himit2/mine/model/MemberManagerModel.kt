/*
 * Wraps home and member operations of the HiSmart service singleton as ViewModel calls whose
 * results reach the screen through LiveData. Each method sets the loading state, launches a
 * coroutine on the IO dispatcher and passes the service a success and a failure callback. Both
 * callbacks clear the loading state, and results are sent with postValue because they arrive off
 * the main thread. Methods report failure differently: some only log or post nothing, while others
 * post null, false or an empty string.
 */
package com.jalveno.oversea.himit2.mine.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hi.base.base.BaseViewModel
import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.networks.request.device.model.DeviceRoomResponse
import com.zalmevik.juconnect.hismart.networks.request.home.model.Home
import com.zalmevik.juconnect.hismart.networks.request.home.model.Member
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MemberManagerModel : BaseViewModel() {

    /**
     * Each LiveData is created lazily on first access, so an observer and a poster both reach the
     * same instance.
     */
    val homeListLiveData by lazy { MutableLiveData<List<Home>>() }
    val memberListLiveData by lazy { MutableLiveData<List<Member>>() }
    val deleteHomeLiveData by lazy { MutableLiveData<Boolean>() }
    val deleteMemberLiveData by lazy { MutableLiveData<Boolean>() }
    val deviceRoomLiveData by lazy { MutableLiveData<DeviceRoomResponse>() }
    val saveResultLiveData by lazy { MutableLiveData<Boolean>() }
    val upImgResultLiveData by lazy { MutableLiveData<String>() }
    val preImgResultLiveData by lazy { MutableLiveData<List<String>>() }
    /**
     * Passing false for isShowLoading lets a silent refresh run without a spinner. On failure only
     * a log line is written, so homeListLiveData keeps its previous list.
     */
    fun getHomeList(isShowLoading: Boolean) {
        updateLoadingStatus(isShowLoading)
        viewModelScope.launch(Dispatchers.IO) {
            HiSmart.getInstance().homeService().getHomeList({
                homeListLiveData.postValue(it)
                LoggerUtil.e("getHomeList success: ${it}")
                updateLoadingStatus(false)
            }, {
                LoggerUtil.e("getHomeList fail: $it")
                updateLoadingStatus(false)
            })
        }
    }

    /**
     * Members come from deviceService, not homeService, and as with the home list a failure posts
     * nothing.
     */
    fun getAllMemberList(homeId: String,isShowLoading: Boolean){
        updateLoadingStatus(isShowLoading)
        viewModelScope.launch(Dispatchers.IO) {
            HiSmart.getInstance().deviceService().getAllMemberList(homeId,{
                memberListLiveData.postValue(it)
                LoggerUtil.e("getHomeList success: ${it}")
                updateLoadingStatus(false)
            }, {
                LoggerUtil.e("getHomeList fail: $it")
                updateLoadingStatus(false)
            })
        }
    }

    /**
     * The Boolean from the service is forwarded as is. On failure nothing is posted, so observers
     * of deleteHomeLiveData get no value for that attempt.
     */
    fun deleteHome(homeId: String,){
        updateLoadingStatus(true)
        viewModelScope.launch(Dispatchers.IO) {
            HiSmart.getInstance().homeService().deleteHome(homeId,{
                deleteHomeLiveData.postValue(it)
                updateLoadingStatus(false)
            }, {
                updateLoadingStatus(false)
            })
        }
    }

    /**
     * Mirrors deleteHome: the service's Boolean reaches deleteMemberLiveData only on success.
     */
    fun deleteHomeMember(homeId: String, memberId: String){
        updateLoadingStatus(true)
        viewModelScope.launch(Dispatchers.IO) {
            HiSmart.getInstance().homeService().deleteHomeMember(homeId,memberId,{
                deleteMemberLiveData.postValue(it)
                updateLoadingStatus(false)
            }, {
                updateLoadingStatus(false)
            })
        }
    }

    fun getDeviceRoom(homeId: String, memberId: String){
        updateLoadingStatus(true)
        viewModelScope.launch(Dispatchers.IO) {
            HiSmart.getInstance().deviceService().getMemberDevice(homeId,memberId,{
                deviceRoomLiveData.postValue(it)
                updateLoadingStatus(false)
            }, {
                // Null marks a failed lookup, so observers of deviceRoomLiveData must handle a
                // null value.
                deviceRoomLiveData.postValue(null)
                updateLoadingStatus(false)
            })
        }
    }

    fun saveHomeInfo(homeId: String,
                     homeName: String,
                     homeImageUrl: String,
                     homeDesc:String){
        viewModelScope.launch(Dispatchers.IO) {
            // Here the loading state is set inside the coroutine on the IO thread, unlike the
            // other methods, which set it before launching.
            updateLoadingStatus(true)
            HiSmart.getInstance().homeService().saveHomeInfo(homeId,homeName,homeImageUrl,homeDesc,{
                // True is posted whatever the success payload holds, and false on failure, so
                // observers get a value in both cases.
                saveResultLiveData.postValue(true)
                updateLoadingStatus(false)
            }, {
                saveResultLiveData.postValue(false)
                updateLoadingStatus(false)
            })
        }
    }

    fun uploadGroupImage(file: File){
        updateLoadingStatus(true)
        viewModelScope.launch(Dispatchers.IO) {
            HiSmart.getInstance().homeService().uploadGroupImage(file,{
                upImgResultLiveData.postValue(it)
                updateLoadingStatus(false)
            }, {
                // An empty string marks a failed upload, so observers must tell it apart from a
                // returned image string.
                upImgResultLiveData.postValue("")
                updateLoadingStatus(false)
            })
        }
    }

    fun getPreImageList(){
        updateLoadingStatus(true)
        viewModelScope.launch(Dispatchers.IO) {
            HiSmart.getInstance().homeService().getPreImageList({
                preImgResultLiveData.postValue(it)
                updateLoadingStatus(false)
            }, {
                // Null marks failure, as distinct from an empty list returned by the service.
                preImgResultLiveData.postValue(null)
                updateLoadingStatus(false)
            })
        }
    }
}
