/*
 * Forwards home-member, member-permission and user-lookup requests to the HiSmart services and
 * republishes each outcome on a LiveData that the UI observes. Every request passes a success
 * lambda and a failure lambda. On failure, the Boolean streams receive false and the response
 * streams receive null. Both lambdas switch the loading state off. Values are sent with postValue,
 * which LiveData accepts from any thread, so results can be delivered from the coroutines launched
 * on Dispatchers.IO.
 */
package com.jalveno.oversea.himit2.mine.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hi.base.base.BaseViewModel
import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.networks.request.account.model.SeachUserResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.CustomerDeviceResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomDeviceResponse
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MemberViewModel: BaseViewModel() {
    /**
     * Created lazily on first access. A failed call also posts false, so observers cannot tell a
     * failed request from a service that answered false.
     */
    val customerJoinHomeLiveData : MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    val deleteHomeMemberLiveData : MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    val moveHomePermissionLiveData : MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    /**
     * Holds null after a failed request, so observers must handle a null device list.
     */
    val deviceListLiveData : MutableLiveData<CustomerDeviceResponse> by lazy {
        MutableLiveData<CustomerDeviceResponse>()
    }
    /**
     * Shared by both overloads of getMemberControlDeviceAndRoom, so an observer cannot tell which
     * call produced the current value.
     */
    val roomDeviceLiveData : MutableLiveData<RoomDeviceResponse> by lazy {
        MutableLiveData<RoomDeviceResponse>()
    }
    /**
     * Receives null both on failure and when the lookup returns a non-zero resultCode.
     */
    val userInfoLiveData : MutableLiveData<SeachUserResponse> by lazy {
        MutableLiveData<SeachUserResponse>()
    }
    /**
     * Fed by the method of the same name further down.
     */
    val deleteControlRoomLiveData : MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    /**
     * Loading is switched on before the request and switched off in both callbacks, so the
     * indicator clears whichever way the call ends.
     */
    fun customerJoinHome(homeId: String, memberId: String) {
        updateLoadingStatus(true)
        HiSmart.getInstance().homeService().customerJoinHome(homeId, memberId, {
            customerJoinHomeLiveData.postValue(it)
            LoggerUtil.e("customerJoinHome success: $it")
            updateLoadingStatus(false)
        }, {
            customerJoinHomeLiveData.postValue(false)
            LoggerUtil.e("customerJoinHome faile: $it")
            updateLoadingStatus(false)
        })
    }

    /**
     * Posts the service's Boolean on success and false on failure, in the same way as
     * customerJoinHome.
     */
    fun deleteHomeMember(homeId: String, memberId: String) {
        updateLoadingStatus(true)
        HiSmart.getInstance().homeService().deleteHomeMember(homeId, memberId, {
            deleteHomeMemberLiveData.postValue(it)
            LoggerUtil.e("getUserProfile success: $it")
            updateLoadingStatus(false)
        }, {
            deleteHomeMemberLiveData.postValue(false)
            LoggerUtil.e("getUserProfile success: $it")
            updateLoadingStatus(false)
        })
    }

    /**
     * Same request pattern as deleteHomeMember, with the outcome published on
     * moveHomePermissionLiveData.
     */
    fun moveHomePermission(homeId: String, memberId: String) {
        updateLoadingStatus(true)
        HiSmart.getInstance().homeService().moveHomePermission(homeId, memberId, {
            moveHomePermissionLiveData.postValue(it)
            LoggerUtil.e("getUserProfile success: $it")
            updateLoadingStatus(false)
        }, {
            moveHomePermissionLiveData.postValue(false)
            LoggerUtil.e("getUserProfile success: $it")
            updateLoadingStatus(false)
        })
    }

    /**
     * Runs the request on Dispatchers.IO within viewModelScope, so it stops being tracked once the
     * view model is cleared. A failure posts null.
     */
    fun getDeviceList(homeId: String, deviceType: String) {
        viewModelScope.launch (Dispatchers.IO) {
            HiSmart.getInstance().deviceService().getCustomerDeviceListInfo(homeId, deviceType,
                {
                    deviceListLiveData.postValue(it)
                    LoggerUtil.e("getUserProfile success: $it")
                    updateLoadingStatus(false)
                }, {
                    deviceListLiveData.postValue(null)
                    LoggerUtil.e("getUserProfile success: $it")
                    updateLoadingStatus(false)
                })
        }
    }

    /**
     * Always shows the loading state. The three-argument overload lets the caller choose instead.
     */
    fun getMemberControlDeviceAndRoom(homeId: String, memberId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            updateLoadingStatus(true)
            HiSmart.getInstance().deviceService().getMemberControlDevice(homeId, memberId,
                {
                    roomDeviceLiveData.postValue(it)
                    LoggerUtil.e("getUserProfile success: $it")
                    updateLoadingStatus(false)
                },
                {
                    roomDeviceLiveData.postValue(null)
                    LoggerUtil.e("getUserProfile success: $it")
                    updateLoadingStatus(false)
                }) }
    }

    /**
     * With isShow set to false, loading is set to false from the start, so a background refresh
     * runs without an indicator. Both callbacks still clear it.
     */
    fun getMemberControlDeviceAndRoom(homeId: String, memberId: String, isShow: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            updateLoadingStatus(isShow)
            HiSmart.getInstance().deviceService().getMemberControlDevice(homeId, memberId,
                {
                    roomDeviceLiveData.postValue(it)
                    LoggerUtil.e("getUserProfile success: $it")
                    updateLoadingStatus(false)
                },
                {
                    roomDeviceLiveData.postValue(null)
                    LoggerUtil.e("getUserProfile success: $it")
                    updateLoadingStatus(false)
                }) }
    }

    fun getUserInfoByEmail(userId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            updateLoadingStatus(true)
            HiSmart.getInstance().userService().getUserInfoByEmail(userId, {
                // Only resultCode 0 counts as a found user. For example, a response with
                // resultCode 1 posts null, and the safe call also turns a null response into null.
                userInfoLiveData.postValue(if (it?.resultCode == 0) it else null)
                LoggerUtil.e("getUserProfile success: $it")
                updateLoadingStatus(false)
            }, {
                LoggerUtil.e("getUserProfile success: $it")
                userInfoLiveData.postValue(null)
                updateLoadingStatus(false)
            })
        }
    }

    /**
     * Removes a member's control of a room. On success it posts the service's Boolean, and on
     * failure it posts false to the LiveData that shares this method's name.
     */
    fun deleteControlRoomLiveData(homeId: String, roomId: String, delCustomerId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            updateLoadingStatus(true)
            HiSmart.getInstance().deviceService().deleteMemberControlRoom(
                homeId, roomId, delCustomerId, {
                    deleteControlRoomLiveData.postValue(it)
                    LoggerUtil.e("getUserProfile success: $it")
                    updateLoadingStatus(false)
                }, {
                    deleteControlRoomLiveData.postValue(false)
                    LoggerUtil.e("getUserProfile success: $it")
                    updateLoadingStatus(false)
                })
        }
    }
}
