/*
 * Backs the floor and room screens by sending each request to the HiSmart home or device service
 * inside a viewModelScope coroutine on the IO dispatcher. Each result goes to the LiveData for
 * that operation. Every call passes a success callback and a failure callback. Both callbacks
 * publish with postValue, which may be called from the background thread, and both switch the
 * loading status off. Most failure paths post null, so observers must handle a null value as the
 * error case.
 */
package com.jalveno.oversea.himit2.room.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hi.base.UserUtil
import com.hi.base.base.BaseViewModel
import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomDeviceResponse
import com.zalmevik.juconnect.hismart.networks.request.home.model.Floor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// 楼层
class FloorViewModel : BaseViewModel() {

    /**
     * Created on first access. Holds the floors returned for the home, or null after a failed
     * fetch.
     */
    val floorListLiveData by lazy {
        MutableLiveData<ArrayList<Floor>>()
    }
    /**
     * Receives the Int the service passes on a successful floor save, or null when the save fails.
     */
    val saveFloorResultLiveData by lazy {
        MutableLiveData<Int>()
    }
    val deleteFloorResultLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    val deleteRoomLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    val saveRoomLiveData by lazy {
        MutableLiveData<Boolean>()
    }
    val floorRoomLiveData by lazy {
        MutableLiveData<RoomDeviceResponse>()
    }

    /**
     * 获取楼层列表
     */
    fun getFloorList(homeId: String) {
        // Unlike the other requests, this one never switches the loading status on. Its callbacks
        // only switch it off.
        viewModelScope.launch(Dispatchers.IO) {
            HiSmart.getInstance().homeService().getFloorList(homeId,
                {
                    it!!.let { it1 -> floorListLiveData.postValue(it1);updateLoadingStatus(false) }
                },
                {
                    floorListLiveData.postValue(null)
                    updateLoadingStatus(false)
                }
            )
        }
    }

    /**
     * 保存楼层信息(floor name,floor desc,floor type)
     */
    fun saveFloorInfo(floorId: String, floorName: String, floorDesc: String, homeId: String, floorType: String) {
        // Loading is switched on from the calling thread before the coroutine starts. deleteRoom
        // and saveRoomInfo instead do this inside the IO coroutine.
        updateLoadingStatus(true)
        viewModelScope.launch(Dispatchers.IO) {
            HiSmart.getInstance().homeService().saveFloorInfo(floorId,floorName,floorDesc,homeId,floorType,
                {
                    saveFloorResultLiveData.postValue(it);updateLoadingStatus(false)
                },
                {
                    saveFloorResultLiveData.postValue(null)
                    updateLoadingStatus(false)
                }
            )
        }
    }

    /**
     *删除楼层
     */
    fun deleteFloorInfo(floorId:String){
        updateLoadingStatus(true)
        viewModelScope.launch(Dispatchers.IO){
            HiSmart.getInstance().homeService().deleteFloorInfo(floorId,
                {
                    deleteFloorResultLiveData.postValue(it);updateLoadingStatus(false)
                },
                {
                    // A failed floor delete posts false, where the other failure paths post null.
                    deleteFloorResultLiveData.postValue(false)
                    updateLoadingStatus(false)
                }
            )
        }
    }

    /**
     * 删除房间
     */
    fun deleteRoom(roomId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // This runs on the IO dispatcher, so the loading update comes from a background thread
            // rather than the caller's thread.
            updateLoadingStatus(true)
            HiSmart.getInstance().homeService().deleteRoom(roomId,
                {
                    it!!.let { it1 -> deleteRoomLiveData.postValue(it1);updateLoadingStatus(false) }
                },
                {
                    deleteRoomLiveData.postValue(null)
                    updateLoadingStatus(false)
                }
            )
        }
    }

    /**
     * 保存房间信息(room name,room desc)
     */
    fun saveRoomInfo(roomId: String, roomName: String, roomDesc: String, defaultRoom: String, floorId: String) {
        viewModelScope.launch (Dispatchers.IO){
            updateLoadingStatus(true)
            HiSmart.getInstance().homeService().saveRoomInfo(roomId,roomName,roomDesc,defaultRoom,floorId,
                {
                    // Posts true whenever the success callback runs and ignores any value the
                    // service passes to it.
                    saveRoomLiveData.postValue(true);updateLoadingStatus(false)
                },
                {
                    saveRoomLiveData.postValue(null)
                    updateLoadingStatus(false)
                }
            )
        }
    }

    /**
     * 获取某个家庭下设备和楼层信息
     */
    fun getRoomDeviceListInfo() {
        updateLoadingStatus(true)
        viewModelScope.launch(Dispatchers.IO) {
            // The home id is read from UserUtil's current home instead of a parameter. The three
            // "0" arguments are always sent unchanged.
            HiSmart.getInstance().deviceService().getRoomDeviceListInfo(UserUtil.getCurrentHomeId(), "0", "0", "0",
                { response ->
                    response?.let {
                        floorRoomLiveData.postValue(response)
                        updateLoadingStatus(false)
                    }
                },
                {
                    floorRoomLiveData.postValue(null)
                    updateLoadingStatus(false)
                }
            )
        }
    }
}
