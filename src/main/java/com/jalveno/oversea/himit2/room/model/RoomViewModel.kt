/*
 * Holds the state for homes, floors, rooms, members and devices as one LiveData per request, and
 * offers one method per request that fills it. Most methods launch a coroutine in viewModelScope
 * on Dispatchers.IO and pass their LiveData, as the place for the result, to a load or action
 * function that takes it as its first argument. The member, permission and control-device methods
 * instead call the HiSmart singleton's services with a success and a failure callback. In both
 * callbacks they post a result or a fallback value and call updateLoadingStatus(false). Observers
 * get every outcome only through these fields, and it arrives asynchronously after the call
 * returns.
 */
package com.jalveno.oversea.himit2.room.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hi.base.base.BaseViewModel
import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.networks.request.HiResponse
import com.zalmevik.juconnect.hismart.networks.request.app.model.AppPolicyResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.CustomerInfo
import com.zalmevik.juconnect.hismart.networks.request.device.model.MemberControlDeviceInfo
import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomDeviceResponse
import com.zalmevik.juconnect.hismart.networks.request.home.model.Floor
import com.zalmevik.juconnect.hismart.networks.request.home.model.Member
import com.zalmevik.juconnect.hismart.networks.request.home.model.Room
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RoomViewModel : BaseViewModel() {
    /**
     * Each field is created by lazy on first access, so an unused one is never allocated. The
     * default lazy mode is synchronized, so the IO threads and the main thread always get the same
     * instance.
     */
    val appPolicyLiveData: MutableLiveData<AppPolicyResponse> by lazy { MutableLiveData() }
    /**
     * Both getAllData overloads write into this one field, so an observer cannot tell which
     * overload produced the latest value.
     */
    val userAllDataListLiveData: MutableLiveData<RoomDeviceResponse> by lazy {
        MutableLiveData()
    }
    val customListLiveData: MutableLiveData<List<CustomerInfo>> by lazy {
        MutableLiveData()
    }
    val floorListLiveData: MutableLiveData<ArrayList<Floor>> by lazy { MutableLiveData() }
    val roomListLiveData: MutableLiveData<List<Room>> by lazy { MutableLiveData() }
    /**
     * Filled by getDeviceList, which selects by home, floor and room together.
     */
    val specialLiveData: MutableLiveData<RoomDeviceResponse> by lazy { MutableLiveData() }
    val deleteFloorLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val saveRoomInfoLiveData: MutableLiveData<Int> by lazy { MutableLiveData() }
    val saveRoomInfoListLiveData: MutableLiveData<HiResponse> by lazy { MutableLiveData() }
    val deleteRoomLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val customerJoinHomeLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    val memberListLiveData: MutableLiveData<List<Member>> by lazy {
        MutableLiveData()
    }
    val deleteHomeMemberLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }
    val moveHomePermissionLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    val addControlResult: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    val deleteDeviceLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    fun getAppPolicyInfo(
        version: String,
        appId: String,
        appOs: String,
        appLanguage: String
    ) {
        // Passes false to updateLoadingStatus before the request starts, while getCustomList lets
        // the caller choose and addMemberControlDevice passes true.
        updateLoadingStatus(false)
        // The coroutine belongs to viewModelScope, so it is cancelled when the ViewModel is
        // cleared. Dispatchers.IO keeps the blocking request work off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            loadAppPolicyInfo(appPolicyLiveData, version, appId, appOs, appLanguage)
        }
    }

    fun getAllData(homeId: String, deviceType: String) {
        viewModelScope.launch(Dispatchers.IO) {
            loadAllData(userAllDataListLiveData, homeId, deviceType)
        }
    }

    /**
     * The overload is chosen by the second argument's type. A Boolean selects loadAllDataShow,
     * which takes the flag before homeId, while the String overload above passes a device type.
     */
    fun getAllData(homeId: String, isShow: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            loadAllDataShow(userAllDataListLiveData, isShow, homeId)
        }
    }

    fun getCustomList(
        homeId: String,
        floorId: String,
        roomId: String,
        isShowLoading: Boolean
    ) {
        // The caller decides through isShowLoading what loading status is set before the coroutine
        // starts.
        updateLoadingStatus(isShowLoading)
        viewModelScope.launch(Dispatchers.IO) {
            loadCustomList(customListLiveData, homeId, floorId, roomId)
        }
    }

    fun getFloorList(homeId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            loadFloorList(floorListLiveData, homeId)
        }
    }

    /**
     * Writes to the same field as the one-argument overload. Here the flag is forwarded to the
     * loader rather than applied directly, unlike in getCustomList.
     */
    fun getFloorList(homeId: String, isShowLoading: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            loadFloorListWithLoading(floorListLiveData, isShowLoading, homeId)
        }
    }

    fun getRoomList(floorId: String, isShowLoading: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            loadRoomList(roomListLiveData, isShowLoading, floorId)
        }
    }

    fun getDeviceList(homeId: String, floorId: String, roomId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            loadDeviceList(specialLiveData, homeId, floorId, roomId)
        }
    }


    fun deleteFloorInfo(floorId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            deleteFloor(deleteFloorLiveData, floorId)
        }
    }

    /**
     * The result target holds an Int rather than the Boolean that the delete requests use.
     */
    fun saveRoomInfo(roomId: String, roomName: String, roomDesc: String, defaultRoom: String, floorId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            saveRoom(saveRoomInfoLiveData, roomId, roomName, roomDesc, defaultRoom, floorId)
        }
    }

    /**
     * floorCount and roomCount travel as strings beside the list, and the whole batch has a single
     * HiResponse target.
     */
    fun saveRoomInfoList(roomList:ArrayList<Room>, homeId: String, floorCount: String, roomCount: String) {
        viewModelScope.launch(Dispatchers.IO) {
            saveRoomList(saveRoomInfoListLiveData,roomList, homeId, floorCount, roomCount)
        }
    }

    fun deleteRoom(roomId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            removeRoom(deleteRoomLiveData, roomId)
        }
    }


    fun customerJoinHome(homeId: String, memberId: String) {
        // The call is made on the caller's thread without a coroutine. Because the callbacks use
        // postValue, they may run on any thread, and the value reaches observers on the main
        // thread. If several values are posted before it runs, observers see only the last one.
        HiSmart.getInstance().homeService().customerJoinHome(homeId, memberId,
            {
                customerJoinHomeLiveData.postValue(it)
                LoggerUtil.e("getUserProfile success: $it")
                updateLoadingStatus(false)
            },
            {
                // On failure, false is posted, which is the same value a success may carry.
                // Observers therefore get one Boolean for both outcomes, and the failure detail
                // only reaches the log.
                customerJoinHomeLiveData.postValue(false)
                LoggerUtil.e("getUserProfile success: $it")
                updateLoadingStatus(false)
            })
    }

    fun getHomeMemberList(homeId: String) {
        HiSmart.getInstance().homeService().getHomeMemberList(homeId,
            {
                memberListLiveData.postValue(it)
                LoggerUtil.e("getUserProfile success: $it")
                updateLoadingStatus(false)
            },
            {
                // Failure posts null rather than an empty list, so observers of memberListLiveData
                // must treat null as the failure case.
                memberListLiveData.postValue(null)
                LoggerUtil.e("getUserProfile success: $it")
                updateLoadingStatus(false)
            })
    }

    fun deleteHomeMember(homeId: String, memberId: String) {
        HiSmart.getInstance().homeService().deleteHomeMember(homeId, memberId,
            {
                deleteHomeMemberLiveData.postValue(it)
                LoggerUtil.e("getUserProfile success: $it")
                updateLoadingStatus(false)
            },
            {
                deleteHomeMemberLiveData.postValue(false)
                LoggerUtil.e("getUserProfile success: $it")
                updateLoadingStatus(false)
            })
    }

    fun moveHomePermission(homeId: String, memberId: String) {
        HiSmart.getInstance().homeService().moveHomePermission(homeId, memberId,
            {
                moveHomePermissionLiveData.postValue(it)
                LoggerUtil.e("getUserProfile success: $it")
                updateLoadingStatus(false)
            },
            {
                moveHomePermissionLiveData.postValue(false)
                LoggerUtil.e("getUserProfile success: $it")
                updateLoadingStatus(false)
            })
    }

    fun addMemberControlDevice(
        controlDeviceInfoList: List<MemberControlDeviceInfo>,
        homeId: String,
        memberId: String
    ) {
        // The loading status is set to true before the call and set to false in both callbacks, so
        // it ends whichever way the request completes. The other callback-based methods here only
        // set it to false.
        updateLoadingStatus(true)
        HiSmart.getInstance().deviceService().addMemberControlDevice(controlDeviceInfoList, homeId, memberId,
            {
                addControlResult.postValue(it)
                LoggerUtil.e("getUserProfile success: $it")
                updateLoadingStatus(false)
            },
            {
                addControlResult.postValue(false)
                LoggerUtil.e("getUserProfile success: $it")
                updateLoadingStatus(false)
            })
    }

    /**
     * Unlike the other methods, the ids here are Int and bindId is a list, so all of its ids are
     * handed to removeDeviceFromRoom in one call, with deleteDeviceLiveData as the target.
     */
    fun deleteDeviceFromRoom(bindId: ArrayList<Int>, floorId: Int, roomId: Int, homeId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            removeDeviceFromRoom(deleteDeviceLiveData, bindId, floorId, roomId, homeId)
        }
    }
}
