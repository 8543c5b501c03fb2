/*
 * Gives device screens one set of LiveData holders and a group of fire-and-forget methods. Each
 * method starts a coroutine in viewModelScope, so the work stops when the ViewModel is cleared,
 * and hands the request to a package function, an aliased extension or a task object that is given
 * this ViewModel. Every method returns Unit, so a screen sees results by observing these fields or
 * through callbacks it passes in. Most methods run on Dispatchers.IO, but setCommonUsedDevice and
 * updateHmtAttrInfo use the scope's main dispatcher. The loading state is shared through
 * updateLoadingStatus: some methods switch it on before launching, and others leave that to the
 * caller.
 */
package com.jalveno.oversea.himit2.device.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.hi.base.base.BaseViewModel
import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.networks.request.device.model.CoefficientDeviceResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.CustomerDeviceResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.CustomerInfo
import com.zalmevik.juconnect.hismart.networks.request.device.model.Device
import com.zalmevik.juconnect.hismart.networks.request.device.model.DeviceControlResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.DeviceUsedResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.MemberControlDeviceInfo
import com.zalmevik.juconnect.hismart.networks.request.device.model.MemberInfo
import com.zalmevik.juconnect.hismart.networks.request.device.model.OutAirResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.OuterInnerRelationResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.PowerConsumptionResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomDeviceResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.SimpleDeviceBean
import com.zalmevik.juconnect.hismart.networks.request.device.model.SimpleDeviceDetail
import com.zalmevik.juconnect.hismart.networks.request.device.model.SubDeviceResponse
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Cmd

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// The members below share their names with the extensions of this package that do the work, and a
// member always wins over an extension: the extensions are reached under these names.
import com.jalveno.oversea.himit2.device.model.deleteMemberControlRoom as deleteMemberControlRoomTask
import com.jalveno.oversea.himit2.device.model.getAllOwnUser as getAllOwnUserTask
import com.jalveno.oversea.himit2.device.model.getCoefficientDevicesList as getCoefficientDevicesListTask
import com.jalveno.oversea.himit2.device.model.getCommonUsedDeviceInfo as getCommonUsedDeviceInfoTask
import com.jalveno.oversea.himit2.device.model.queryDeviceOnline as queryDeviceOnlineTask
import com.jalveno.oversea.himit2.device.model.queryDeviceProperty as queryDevicePropertyTask
import com.jalveno.oversea.himit2.device.model.saveBindRelation as saveBindRelationTask
import com.jalveno.oversea.himit2.device.model.searchSubDevice as searchSubDeviceTask
import com.jalveno.oversea.himit2.device.model.sendCommand as sendCommandTask

class DeviceViewModel : BaseViewModel() {

    /**
     * Each holder is built by lazy on its first read, from any thread, and starts with no value,
     * so an observer attached before any post gets nothing until a result arrives.
     */
    val saveBindRelationData: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    val hmtAttrInfoData: MutableLiveData<DeviceControlResponse> by lazy { MutableLiveData() }

    val updateAttrInfoData: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    val subDeviceListData: MutableLiveData<SubDeviceResponse> by lazy { MutableLiveData() }

    val searchSubDevicePercentData: MutableLiveData<String> by lazy { MutableLiveData() }

    val searchSubDeviceAgainData: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    val addOrEditDeviceData: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    val customerDeviceListData: MutableLiveData<CustomerDeviceResponse> by lazy { MutableLiveData() }

    val roomDeviceListData: MutableLiveData<RoomDeviceResponse> by lazy { MutableLiveData() }

    val ownRoomListData: MutableLiveData<List<CustomerInfo>> by lazy { MutableLiveData() }

    val addOrEditCustomerDeviceData: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    val deleteMemberControlRoomData: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    val groupMemberInfoData: MutableLiveData<List<MemberInfo>> by lazy { MutableLiveData() }

    val deleteHomeDeviceData: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    val deleteHmtData: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    val setCommonData: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    val sendCommandData: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    val deviceAbilityData: MutableLiveData<SimpleDeviceDetail> by lazy { MutableLiveData() }

    val deviceStatusData: MutableLiveData<List<Device>> by lazy { MutableLiveData() }

    val deviceCommonUsedInfo : MutableLiveData<DeviceUsedResponse> by lazy { MutableLiveData() }

    val floorRoomLiveData: MutableLiveData<RoomDeviceResponse> by lazy { MutableLiveData() }

    val deviceSaveData: MutableLiveData<OutAirResponse> by lazy { MutableLiveData() }

    /**
     * 設備功率因数參数
     */
    val deviceCoefficientData: MutableLiveData<CoefficientDeviceResponse> by lazy { MutableLiveData() }

    /**
     * 设备耗电
     */
    val powerConsumptionData: MutableLiveData<PowerConsumptionResponse> by lazy { MutableLiveData() }

    /**
     * 外機與內機的關聯關係
     */
    val outerInnerRelationData: MutableLiveData<OuterInnerRelationResponse> by lazy { MutableLiveData() }

    fun saveBindRelation(
        wifiId: String,
        verifyCode: String,
        deviceNickName: String,
        homeId: String,
        timeZone: String
    ) {
        // Runs on IO without touching the loading state, so no loader shows unless the caller or
        // the extension turns it on.
        viewModelScope.launch(Dispatchers.IO) {
            // Calling saveBindRelation here with these five strings would resolve to this member
            // again and launch itself without end; the alias keeps the call pointed at the
            // extension.
            saveBindRelationTask(
                wifiId,
                verifyCode,
                deviceNickName,
                homeId,
                timeZone
            )
        }

    }

    fun setCommonUsedDevice(bindId: String, commonUsedFlag:String) {
        // Unlike the IO methods, this launches on the scope's main dispatcher, so
        // updateLoadingStatus(true) runs on the main thread before the task object, which is
        // handed this ViewModel, starts through run().
        viewModelScope.launch {
            updateLoadingStatus(true)
            SetCommonUsedDevice(this@DeviceViewModel, bindId, commonUsedFlag).run()
        }
    }

    fun getHmtAttrInfo(wifiId: String, homeId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // this@DeviceViewModel is needed because inside launch a bare this is the
            // CoroutineScope, not the ViewModel.
            fetchHmtAttrInfo(this@DeviceViewModel, wifiId, homeId)
        }
    }

    fun updateHmtAttrInfo(id: Int, name: String) {
        viewModelScope.launch {
            updateLoadingStatus(true)
            // The service reports through two callbacks rather than a return value: success posts
            // the result it gives, failure posts false, and both paths clear the loader, so the
            // flag set above never stays on.
            HiSmart.instance.deviceService()
                .updateHmtAttrInfo(
                    id, name,
                    {
                        // postValue rather than setValue, so posting works whatever thread the
                        // service calls back on; two posts before the main thread runs deliver
                        // only the later one.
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

    fun getHmtSubDeviceListInfo(wifiId: String, homeId: String, bindFlag: String) {
        viewModelScope.launch(Dispatchers.IO) {
            fetchHmtSubDeviceListInfo(this@DeviceViewModel, wifiId, homeId, bindFlag)
        }
    }

    fun getSearchSubDevicePercent(wifiId: String, homeId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            requestSearchSubDevicePercent(wifiId, homeId)
        }
    }

    fun searchSubDevice(wifiId: String, homeId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            searchSubDeviceTask(wifiId, homeId)
        }
    }

    fun addSubBindRelation(
        bindId: String,
        deviceNickName: String,
        floorId: String,
        roomId: String,
        homeId: String,
        deviceImgId: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            AddSubBindRelationTask(
                this@DeviceViewModel,
                bindId,
                deviceNickName,
                floorId,
                roomId,
                homeId,
                deviceImgId
            ).run()
        }
    }

    fun getCustomerDeviceListInfo(homeId: String, deviceType: String) {
        // The loader is switched on synchronously on the caller's thread before the coroutine
        // starts, and nothing in this method switches it off, so it stays up until
        // updateLoadingStatus(false) is called elsewhere.
        updateLoadingStatus(true)
        viewModelScope.launch(Dispatchers.IO) {
            fetchCustomerDeviceListInfo(this@DeviceViewModel, homeId, deviceType)
        }
    }

    /**
     * This overload takes explicit ids and leaves the loader alone; the no-argument overload
     * further down turns the loader on and calls a different request function.
     */
    fun getRoomDeviceListInfo(
        homeId: String,
        floorId: String,
        roomId: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            requestRoomDeviceListInfo(homeId, floorId, roomId)
        }
    }

    fun getAllOwnUser(
        homeId: String,
        floorId: String,
        roomId: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            getAllOwnUserTask(homeId, floorId, roomId)
        }
    }

    fun addMemberControlDevice(
        controlDeviceInfoList: List<MemberControlDeviceInfo>,
        homeId: String,
        userId: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The task posts the result to addOrEditCustomerDeviceData with postValue, since it runs
            // off the main thread, and clears the loading state afterwards. This method never turns
            // loading on itself, so a caller that shows a loader must do that before calling.
            AddMemberControlDeviceTask(
                this@DeviceViewModel,
                controlDeviceInfoList,
                homeId,
                userId
            ).run()
        }
    }

    /**
     * success and failure are handed through unchanged; nothing here moves them to the main
     * thread, posts to deleteMemberControlRoomData or touches the loader.
     */
    fun deleteMemberControlRoom(
        homeId: String,
        roomId: String,
        delCustomerId: String,
        success: (Boolean) -> Unit,
        failure: (Throwable) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            deleteMemberControlRoomTask(
                homeId,
                roomId,
                delCustomerId,
                success,
                failure
            )
        }
    }

    /**
     * Ids here are Int and the bind ids an ArrayList<Int>, while the other methods take String
     * ids, so callers must convert before calling.
     */
    fun deleteDeviceFromRoom(
        bindId: ArrayList<Int>,
        floorId: Int,
        roomId: Int,
        homeId: Int
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            DeleteDeviceFromRoomTask(
                this@DeviceViewModel,
                bindId,
                floorId,
                roomId,
                homeId
            ).run()
        }
    }

    fun deleteHmtDevice(wifiId: String, homeId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            DeleteHmtDeviceTask(this@DeviceViewModel, wifiId, homeId).run()
        }
    }

    /**
     * Properties go out as a list of Cmd, so several can be sent in one call; no loader is shown
     * for it.
     */
    fun sendCommand(deviceId: String, wifiId: String, properties: List<Cmd>) {
        viewModelScope.launch(Dispatchers.IO) {
            sendCommandTask(deviceId, wifiId, properties)
        }

    }

    /**
     * queryDeviceProperty and queryDeviceOnline take the same SimpleDeviceBean list but launch
     * separate coroutines, so calling both gives results that may arrive in either order.
     */
    fun queryDeviceProperty(devices: List<SimpleDeviceBean>) {
        viewModelScope.launch(Dispatchers.IO) {
            queryDevicePropertyTask(devices)
        }
    }

    fun queryDeviceOnline(devices: List<SimpleDeviceBean>) {
        viewModelScope.launch(Dispatchers.IO) {
            queryDeviceOnlineTask(devices)
        }
    }

    fun getRoomDeviceListInfo() {
        updateLoadingStatus(true)
        viewModelScope.launch(Dispatchers.IO) {
            requestRoomDeviceListInfoForCurrentHome()
        }
    }

    fun getSaveDevicesList() {
        // The loader goes on here and is never turned off in this method; the launched request
        // must clear it, as with the other list requests below.
        updateLoadingStatus(true)
        viewModelScope.launch(Dispatchers.IO) {
            requestSaveDevicesList()
        }
    }

    /**
     * 獲取功率因数參数数据
     */
    fun getCoefficientDevicesList() {
        updateLoadingStatus(true)
        viewModelScope.launch(Dispatchers.IO) {
            getCoefficientDevicesListTask()
        }
    }

    /**
     * 设备耗电
     */
    fun getPowerConsumptionList() {
        updateLoadingStatus(true)
        viewModelScope.launch(Dispatchers.IO) {
            fetchPowerConsumptionList(this@DeviceViewModel)
        }
    }

    /**
     * 外機與內機的關聯關係
     */
    fun getOuterInnerRelationList(wifiId: String) {
        updateLoadingStatus(true)
        viewModelScope.launch(Dispatchers.IO) {
            fetchOuterInnerRelationList(this@DeviceViewModel, wifiId)
        }
    }

    /**
     * 設置功率因数参数
     */
    fun changeConsumptionFactor(
        id: Number,
        wifiId: String,
        deviceId: String,
        systemCode: Number,
        deviceType: Number,
        voltage: Number
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            ChangeConsumptionFactorTask(
                this@DeviceViewModel,
                id,
                wifiId,
                deviceId,
                systemCode,
                deviceType,
                voltage
            ).run()
        }
    }

    fun getCommonUsedDeviceInfo(
        bindId: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            getCommonUsedDeviceInfoTask(bindId)
        }
    }
}
