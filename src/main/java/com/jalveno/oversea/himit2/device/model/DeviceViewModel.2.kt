package com.jalveno.oversea.himit2.device.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.hi.base.base.BaseViewModel
import com.zalmevik.juconnect.hismart.networks.request.HiResponse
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

/**
 * Entry points for the device screens. Each public method starts a coroutine in viewModelScope on
 * Dispatchers.IO, so the work stays off the main thread and is cancelled when the ViewModel is
 * cleared. Results reach the UI through the LiveData fields below.
 */
class DeviceViewModel : BaseViewModel() {

    /**
     * Each LiveData is created on first access. Kotlin's lazy is synchronized by default, so
     * observers on the main thread and writers on IO threads get the same instance.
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
        viewModelScope.launch(Dispatchers.IO) {
            // All five arguments are Strings, so passing two of them in swapped order would still
            // compile. Keep this order matched to the parameter list.
            saveBindRelationTask(
                wifiId,
                verifyCode,
                deviceNickName,
                homeId,
                timeZone
            )
        }

    }

    fun setCommonUsedDevice(
        bindId: String,
        commonUsedFlag: String

    ) {
        viewModelScope.launch(Dispatchers.IO) {
            setCommonUsedDeviceTask(
                bindId,
                commonUsedFlag
            )
        }
    }

    fun getHmtAttrInfo(wifiId: String, homeId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            getHmtAttrInfoTask(wifiId, homeId)
        }
    }

    fun updateHmtAttrInfo(id: Int, name: String) {
        viewModelScope.launch(Dispatchers.IO) {
            updateHmtAttrInfoTask(id, name)
        }
    }

    fun getHmtSubDeviceListInfo(wifiId: String, homeId: String, bindFlag: String) {
        viewModelScope.launch(Dispatchers.IO) {
            getHmtSubDeviceListInfoTask(wifiId, homeId, bindFlag)
        }
    }

    fun getSearchSubDevicePercent(wifiId: String, homeId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            getSearchSubDevicePercentTask(wifiId, homeId)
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
            addSubBindRelationTask(
                bindId,
                deviceNickName,
                floorId,
                roomId,
                homeId,
                deviceImgId
            )
        }
    }

    fun getCustomerDeviceListInfo(homeId: String, deviceType: String) {
        // Loading is switched on synchronously on the caller's thread, before the coroutine
        // starts. The indicator therefore shows even if the request returns at once.
        updateLoadingStatus(true)
        viewModelScope.launch(Dispatchers.IO) {
            getCustomerDeviceListInfoTask(homeId, deviceType)
        }
    }

    fun getRoomDeviceListInfo(
        homeId: String,
        floorId: String,
        roomId: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            getRoomDeviceListInfoTask(homeId, floorId, roomId)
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
            addMemberControlDeviceTask(
                controlDeviceInfoList,
                homeId,
                userId
            ) {
                // This callback runs inside the IO coroutine, so it must use postValue: setValue
                // from a background thread throws. LiveData keeps only the latest posted value, so
                // two quick posts may reach observers as one.
                addOrEditCustomerDeviceData.postValue(it)
                // Clears the loading state after the result is posted. This method never turns
                // loading on itself, so a caller that shows a loader must do that before calling.
                updateLoadingStatus(false)
            }
        }
    }

    fun deleteMemberControlRoom(
        homeId: String,
        roomId: String,
        delCustomerId: String,
        success: (HiResponse) -> Unit,
        failure: (Throwable) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            deleteMemberControlRoomTask(
                homeId,
                roomId,
                delCustomerId
            )
        }
    }

    /**
     * bindId is a list, so one call can remove several devices from the same floor and room.
     */
    fun deleteDeviceFromRoom(
        bindId: ArrayList<Int>,
        floorId: Int,
        roomId: Int,
        homeId: Int
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            deleteDeviceFromRoomTask(
                bindId,
                floorId,
                roomId,
                homeId
            )
        }
    }

    fun deleteHmtDevice(wifiId: String, homeId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            deleteHmtDeviceTask(wifiId, homeId)
        }
    }

    fun sendCommand(deviceId: String, wifiId: String, properties: List<Cmd>) {
        viewModelScope.launch(Dispatchers.IO) {
            sendCommandTask(deviceId, wifiId, properties)
        }

    }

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
        // Unlike the three-argument overload above, this one turns loading on before the request
        // starts.
        updateLoadingStatus(true)
        viewModelScope.launch(Dispatchers.IO) {
            getRoomDeviceListInfoTask()
        }
    }

    fun getSaveDevicesList() {
        updateLoadingStatus(true)
        viewModelScope.launch(Dispatchers.IO) {
            getSaveDevicesListTask()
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
            getPowerConsumptionListTask()
        }
    }

    /**
     * 外機與內機的關聯關係
     */
    fun getOuterInnerRelationList(wifiId: String) {
        updateLoadingStatus(true)
        viewModelScope.launch(Dispatchers.IO) {
            getOuterInnerRelationListTask(wifiId)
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
        // The Number parameters accept any numeric type (Int, Long, Double, and so on) and are
        // handed to the task unchanged, without conversion.
        viewModelScope.launch(Dispatchers.IO) {
            changeConsumptionFactorTask(
                id,
                wifiId,
                deviceId,
                systemCode,
                deviceType,
                voltage
            )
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
