/*
 * Declares a callback-style API for device operations in a home: binding and unbinding devices,
 * member and room assignments, status and property queries, commands, power-consumption settings
 * and common-used flags. Every method takes its inputs, a success lambda and a failure lambda, and
 * returns an RxJava Disposable. The caller keeps that handle so it can dispose the request when it
 * no longer wants the callbacks. Results arrive only through the lambdas. Where success takes a
 * Boolean, the success consumers in this package set that flag to resultCode == 0, so a rejected
 * request can arrive as success(false) rather than as failure.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.networks.request.device.model.CoefficientDeviceResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.CurveReq
import com.zalmevik.juconnect.hismart.networks.request.device.model.CustomerDeviceResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.CustomerInfo
import com.zalmevik.juconnect.hismart.networks.request.device.model.Device
import com.zalmevik.juconnect.hismart.networks.request.device.model.DeviceControlResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.DeviceRoomResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.DeviceUsedResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.MemberControlDeviceInfo
import com.zalmevik.juconnect.hismart.networks.request.device.model.OutAirResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.OuterDeviceResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.OuterInnerRelationResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.PowerConsumptionResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomDeviceResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.SimpleDeviceBean
import com.zalmevik.juconnect.hismart.networks.request.device.model.SimpleDeviceDetail
import com.zalmevik.juconnect.hismart.networks.request.device.model.SubDevicePercentResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.SubDeviceResponse
import com.zalmevik.juconnect.hismart.networks.request.energy.model.EnergyResponse
import com.zalmevik.juconnect.hismart.networks.request.home.model.Member
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Cmd
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Data

import io.reactivex.disposables.Disposable

import java.util.ArrayList

interface IDeviceService {
    /**
     * The whole list goes out in one call for one homeId and userId. Success receives only a
     * Boolean, so it does not say which entries took effect.
     */
    fun addMemberControlDevice(
        controlDeviceInfoList: List<MemberControlDeviceInfo>,
        homeId: String,
        userId: String,
        success: (Boolean) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    fun getMemberControlDevice(
        homeId: String,
        memberId: String,
        success: (RoomDeviceResponse) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    fun deleteMemberControlRoom(
        homeId: String,
        roomId: String,
        delCustomerId: String,
        success: (Boolean) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    /**
     * The target is named by an Int id, unlike the String ids most methods here take.
     * UpdateHmtAttrInfoSuccessConsumer turns the reply into this Boolean.
     */
    fun updateHmtAttrInfo(
        id: Int,
        name: String,
        success: (Boolean) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    fun getCustomerDeviceListInfo(
        homeId: String,
        deviceType: String,
        success: (CustomerDeviceResponse) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    /**
     * This is the only method whose homeId, floorId and roomId are Int rather than String.
     * bindIdList must be a java.util.ArrayList, so a read-only List from listOf has to be copied
     * into one first.
     */
    fun deleteDeviceFromRoom(
        bindIdList: ArrayList<Int>,
        floorId: Int,
        roomId: Int,
        homeId: Int,
        success: (Boolean) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    fun getAllMemberList(
        homeId: String,
        success: (List<Member>) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    fun addSubBindRelation(
        bindId: String,
        deviceNickName: String,
        floorId: String,
        roomId: String,
        homeId: String,
        deviceImgId: String,
        success: (Boolean) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    /**
     * Sends wifiId, verifyCode, nickname, homeId and timeZone together.
     * SaveBindRelationSuccessConsumer maps the reply to true only when resultCode is 0.
     */
    fun saveBindRelation(
        wifiId: String,
        verifyCode: String,
        deviceNickName: String,
        homeId: String,
        timeZone: String,
        success: (Boolean) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    fun getRoomDeviceListInfo(
        homeId: String,
        floorId: String,
        roomId: String,
        deviceType: String,
        success: (RoomDeviceResponse) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    fun getMemberDevice(
        homeId: String,
        memberId: String,
        success: (DeviceRoomResponse) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    /**
     * Takes the same SimpleDeviceBean list as queryDeviceProperty, but yields one Device per entry
     * in a List, while queryDeviceProperty yields a single SimpleDeviceDetail for the whole list.
     */
    fun queryDeviceOnline(
        devices: List<SimpleDeviceBean>,
        success: (List<Device>) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    fun queryDeviceProperty(
        deviceList: List<SimpleDeviceBean>,
        success: (SimpleDeviceDetail) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    fun deleteHmtDevice(
        wifiId: String,
        homeId: String,
        success: (Boolean) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    /**
     * cycle and currentTime are plain Strings, so their format is not checked by the type system
     * and must match what the server expects.
     */
    fun queryElectricityCurveData(
        cycle: String,
        currentTime: String,
        curveReq: List<CurveReq>,
        success: (EnergyResponse) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    /**
     * Every Cmd in properties is addressed to the same deviceId and wifiId pair.
     * SendCommandSuccessConsumer reports false for a null result or a nonzero resultCode, and
     * errors delivered as a Throwable go to failure instead.
     */
    fun sendCommand(
        deviceId: String,
        wifiId: String,
        properties: List<Cmd>,
        success: (Boolean) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    /**
     * All numeric inputs are typed as Number, so Int, Long or Double values all compile here.
     */
    fun changeConsumptionFactor(
        id: Number,
        wifiId: String,
        deviceId: String,
        systemCode: Number,
        deviceType: Number,
        voltage: Number,
        success: (Boolean) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    fun getPowerConsumptionInfo(
        homeId: String,
        success: (PowerConsumptionResponse) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    fun getAllOwnUser(
        homeId: String,
        floorId: String,
        roomId: String,
        success: (List<CustomerInfo>) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    fun getHmtAttrInfo(
        wifiId: String,
        homeId: String,
        success: (DeviceControlResponse) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    fun getOutHomeInfo(
        homeId: String,
        success: (OuterDeviceResponse) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    fun getHomeControlInfo(
        homeId: String,
        success: (OutAirResponse) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    fun getHomeConsumptionInfo(
        homeId: String,
        success: (CoefficientDeviceResponse) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    fun getOuterInnerRelationInfo(
        homeId: String,
        wifiId: String,
        success: (OuterInnerRelationResponse) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    fun getSeachSubdevicePercent(
        wifiId: String,
        homeId: String,
        success: (SubDevicePercentResponse) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    /**
     * bindFlag is passed as a String, not a Boolean, so its accepted values are not enforced by
     * the compiler.
     */
    fun getHmtSubdeviceListInfo(
        wifiId: String,
        homeId: String,
        bindFlag: String,
        success: (SubDeviceResponse) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    fun searchSubDevice(
        wifiId: String,
        homeId: String,
        success: (Boolean) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    fun getCommonUsedDevice(
        homeId: String,
        success: (Data) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    /**
     * commonUsedFlag is a String. SetCommonUsedDeviceSuccessConsumer turns the reply into true
     * only for resultCode 0.
     */
    fun setCommonUsedDevice(
        bindId: String,
        commonUsedFlag: String,
        success: (Boolean) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable

    fun getCommonUsedDeviceInfo(
        bindId: String,
        success: (DeviceUsedResponse) -> Unit,
        failure: (Throwable) -> Unit
    ): Disposable
}
