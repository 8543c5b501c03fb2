/*
 * Wraps two Retrofit interfaces behind IDeviceService: one for device and home records, and one
 * for live device control. Callers pass plain values and get results through success and failure
 * callbacks. Each method turns its arguments into a request through ParameterUtils, subscribes to
 * the returned Flowable on the io scheduler, and delivers the outcome on the Android main thread.
 * Methods whose names start with get send their fields through createParamMap, while the others
 * send a body; every list payload is serialized with Gson, parsed into a JSONArray and passed to
 * createParamBodySpec as its third argument. The only shared state is the two API objects built
 * once per instance, and each call returns a Disposable the caller keeps in order to stop its
 * callbacks.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.zalmevik.juconnect.hismart.networks.HiNetWorks
import com.zalmevik.juconnect.hismart.networks.parameters.ParameterUtils
import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.networks.request.device.model.CoefficientDeviceResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.CurveReq
import com.zalmevik.juconnect.hismart.networks.request.device.model.CustomerDeviceResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.CustomerInfo
import com.zalmevik.juconnect.hismart.networks.request.device.model.Device
import com.zalmevik.juconnect.hismart.networks.request.device.model.DeviceControlResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.DeviceRoomResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.DeviceStatusResponse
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
import com.zalmevik.juconnect.hismart.networks.request.url.CloudService
import com.zalmevik.juconnect.hismart.networks.retrofit.RetrofitUtils

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.json.JSONArray
import org.json.JSONException

/**
 * Holds no mutable state beyond the two API objects, so every call builds its own request and
 * subscription, and no method depends on another having run first.
 */
class DeviceServiceImpl : IDeviceService {
    /**
     * The DEVICE host is read from HiNetWorks.instance once, when this property initializes, so
     * the host in effect at construction is the one this instance keeps using for its whole life.
     */
    private val deviceApi = RetrofitUtils.getRetrofit(
        HiNetWorks.instance.getHostUrl(
            CloudService.DEVICE)).create(DeviceApi::class.java)

    /**
     * Built the same way for the DEVICE_INTERACTIVE host. Only sendCommand,
     * queryDevicePropertyFlowable and queryDeviceOnlineFlowable use this API; every other method
     * goes through deviceApi.
     */
    private val deviceControlApi = RetrofitUtils.getRetrofit(
        HiNetWorks.instance.getHostUrl(
            CloudService.DEVICE_INTERACTIVE)).create(DeviceControlApi::class.java)

    override fun getAllMemberList(homeId: String,
                                  success: (List<Member>) -> Unit,
                                  failure: (Throwable) -> Unit): Disposable {
        // The Flowable does nothing until subscribe. subscribeOn moves the network call to the io
        // pool, and observeOn makes both callbacks run on the main thread, so they may update
        // views directly.
        return deviceApi.getAllMemberList(ParameterUtils.createParamMap(mapOf("homeId" to homeId)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Unwraps the response field and then memberList, so the caller sees only the list
                // and never the envelope around it.
                success(it.response.memberList)
            }, {
                // Transport errors and errors raised while decoding the reply both arrive here,
                // already on the main thread.
                failure(it)
            })
    }

    override fun saveBindRelation(wifiId: String,
                                  verifyCode: String,
                                  deviceNickName: String,
                                  homeId: String,
                                  timeZone: String,
                                  success: (Boolean) -> Unit,
                                  failure: (Throwable) -> Unit): Disposable {
        // Only the form where the user types the Wi-Fi id and code passes a verify code, so a code
        // marks a manual add
        val isManual = if (StringUtils.isEmpty(verifyCode)) "0" else "1"
        // All six values go into one body as strings, and verifyCode stays in the map even when
        // empty. For example, verifyCode "" yields isManualAdd "0", while verifyCode "4821" yields
        // "1".
        return deviceApi.saveBindRelation(
            ParameterUtils.createParamBody(mapOf("wifiId" to wifiId,
                                                 "verifyCode" to verifyCode,
                                                 "deviceNickName" to deviceNickName,
                                                 "homeId" to homeId,
                                                 "isManualAdd" to isManual,
                                                 "timeZone" to timeZone)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only resultCode 0 is a bind; the cloud's refusals (unknown device, bound
                // elsewhere, wrong code) are reported as false.
                success(it.response.resultCode == 0)
            }, {
                // Only stream errors come here; a bind the server refuses arrives through
                // success(false) instead.
                failure(it)
            })
    }

    override fun getHmtAttrInfo(wifiId: String,
                                homeId: String,
                                success: (DeviceControlResponse) -> Unit,
                                failure: (Throwable) -> Unit): Disposable {
        // Both wifiId and homeId are sent, and the whole DeviceControlResponse is passed on
        // without unwrapping further.
        return deviceApi.getHmtAttrInfo(
            ParameterUtils.createParamMap(mapOf("wifiId" to wifiId, "homeId" to homeId)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                success(it.response)
            }, {
                failure(it)
            })
    }

    /**
     * id is an Int sent as its decimal string, so 42 goes out as "42".
     */
    override fun updateHmtAttrInfo(id: Int,
                                   name: String,
                                   success: (Boolean) -> Unit,
                                   failure: (Throwable) -> Unit): Disposable {
        return deviceApi.updateHmtAttrInfo(
            ParameterUtils.createParamBody(mapOf("id" to id.toString(), "name" to name)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Reports true for any emitted response without reading it, so the caller learns
                // of a problem only if the Flowable itself fails.
                success(true)
            }, {
                failure(it)
            })
    }

    override fun setCommonUsedDevice(bindId: String,
                                     commonUsedFlag: String,
                                     success: (Boolean) -> Unit,
                                     failure: (Throwable) -> Unit): Disposable {
        // commonUsedFlag is sent exactly as given; nothing here checks its value.
        return deviceApi.setCommonUsedDevice(ParameterUtils.createParamBody(
                mapOf("bindId" to bindId, "commonUsedFlag" to commonUsedFlag)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // As in updateHmtAttrInfo, the response body is not inspected.
                success(true)
            }, {
                failure(it)
            })
    }

    /**
     * The result type is the scene package's Data, not one of the device models.
     */
    override fun getCommonUsedDevice(homeId: String,
                                     success: (Data) -> Unit,
                                     failure: (Throwable) -> Unit): Disposable {
        return deviceApi.getCommonUsedDevice(
            ParameterUtils.createParamMap(mapOf("homeId" to homeId)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                success(it.response)
            }, {
                failure(it)
            })
    }

    override fun getCommonUsedDeviceInfo(bindId: String,
                                         success: (DeviceUsedResponse) -> Unit,
                                         failure: (Throwable) -> Unit): Disposable {
        // Looks up a single entry by bindId alone, with no homeId in the request.
        return deviceApi.getCommonUsedDeviceInfo(
            ParameterUtils.createParamMap(mapOf("bindId" to bindId)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                success(it.response)
            }, {
                failure(it)
            })
    }

    override fun getHmtSubdeviceListInfo(wifiId: String,
                                         homeId: String,
                                         bindFlag: String,
                                         success: (SubDeviceResponse) -> Unit,
                                         failure: (Throwable) -> Unit): Disposable {
        // bindFlag is forwarded as given alongside wifiId and homeId, all three through
        // createParamMap.
        return deviceApi.getHmtSubdeviceListInfo(
            ParameterUtils.createParamMap(
                mapOf("wifiId" to wifiId, "homeId" to homeId, "bindFlag" to bindFlag)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                success(it.response)
            }, {
                failure(it)
            })
    }

    override fun getSeachSubdevicePercent(wifiId: String,
                                          homeId: String,
                                          success: (SubDevicePercentResponse) -> Unit,
                                          failure: (Throwable) -> Unit): Disposable {
        // Takes the same wifiId and homeId pair that searchSubDevice sends and returns
        // SubDevicePercentResponse unchanged.
        return deviceApi.getSeachSubdevicePercent(
            ParameterUtils.createParamMap(mapOf("wifiId" to wifiId, "homeId" to homeId)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                success(it.response)
            }, {
                failure(it)
            })
    }

    override fun searchSubDevice(wifiId: String,
                                 homeId: String,
                                 success: (Boolean) -> Unit,
                                 failure: (Throwable) -> Unit): Disposable {
        // Sent as a body rather than through createParamMap, matching the other calls here that do
        // not start with get.
        return deviceApi.searchSubDevice(
            ParameterUtils.createParamBody(mapOf("wifiId" to wifiId, "homeId" to homeId)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // True means a response arrived; nothing in this method waits for or checks the
                // outcome of the search.
                success(true)
            }, {
                failure(it)
            })
    }

    override fun addSubBindRelation(bindId: String,
                                    deviceNickName: String,
                                    floorId: String,
                                    roomId: String,
                                    homeId: String,
                                    deviceImgId: String,
                                    success: (Boolean) -> Unit,
                                    failure: (Throwable) -> Unit): Disposable {
        // All six values are sent as strings exactly as passed, including empty ones; no field is
        // checked or dropped here.
        return deviceApi.addSubBindRelation(ParameterUtils.createParamBody(
            mapOf("bindId" to bindId,
                  "deviceNickName" to deviceNickName,
                  "floorId" to floorId,
                  "roomId" to roomId,
                  "homeId" to homeId,
                  "deviceImgId" to deviceImgId)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                success(true)
            }, {
                failure(it)
            })
    }

    override fun getCustomerDeviceListInfo(homeId: String,
                                           deviceType: String,
                                           success: (CustomerDeviceResponse) -> Unit,
                                           failure: (Throwable) -> Unit): Disposable {
        // deviceType is a plain string sent as given next to homeId.
        return deviceApi.getCustomerDeviceListInfo(
            ParameterUtils.createParamMap(mapOf("homeId" to homeId, "deviceType" to deviceType)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                success(it.response)
            }, {
                failure(it)
            })
    }

    override fun getRoomDeviceListInfo(homeId: String,
                                       floorId: String,
                                       roomId: String,
                                       deviceType: String,
                                       success: (RoomDeviceResponse) -> Unit,
                                       failure: (Throwable) -> Unit): Disposable {
        // The same shape as getCustomerDeviceListInfo, with floorId and roomId added, so four keys
        // go through createParamMap.
        return deviceApi.getRoomDeviceListInfo(
            ParameterUtils.createParamMap(mapOf("homeId" to homeId,
                                                "floorId" to floorId,
                                                "roomId" to roomId,
                                                "deviceType" to deviceType)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                success(it.response)
            }, {
                failure(it)
            })
    }

    override fun getAllOwnUser(homeId: String,
                               floorId: String,
                               roomId: String,
                               success: (List<CustomerInfo>) -> Unit,
                               failure: (Throwable) -> Unit): Disposable {
        // The API method called is getOwnUserList, a name different from this override's.
        return deviceApi.getOwnUserList(
            ParameterUtils.createParamMap(mapOf("homeId" to homeId,
                                                "floorId" to floorId,
                                                "roomId" to roomId)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(GetAllOwnUserSuccess<List<CustomerInfo>>(success), GetAllOwnUserFailure<Throwable>(failure))
    }

    override fun addMemberControlDevice(controlDeviceInfoList: List<MemberControlDeviceInfo>,
                                        homeId: String,
                                        userId: String,
                                        success: (Boolean) -> Unit,
                                        failure: (Throwable) -> Unit): Disposable {
        // Gson writes the list as JSON text and JSONArray parses it back, so the body carries a
        // nested array rather than a quoted string. An empty list becomes "[]" and is still sent.
        // The middle argument is null in every three-argument createParamBodySpec call in this
        // class.
        return deviceApi.addMemberControlDevice(
            ParameterUtils.createParamBodySpec(mapOf("homeId" to homeId, "userId" to userId),
                                               null,
                                               mapOf("controlDeviceInfoList" to JSONArray(
                                                   Gson().toJson(controlDeviceInfoList)))))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                success(true)
            }, {
                failure(it)
            })
    }

    override fun getMemberControlDevice(homeId: String,
                                        memberId: String,
                                        success: (RoomDeviceResponse) -> Unit,
                                        failure: (Throwable) -> Unit): Disposable {
        // The per-member device list comes back as RoomDeviceResponse, the same type
        // getRoomDeviceListInfo returns.
        return deviceApi.getAllMemberControlDevice(
            ParameterUtils.createParamMap(mapOf("homeId" to homeId, "memberId" to memberId)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                success(it.response)
            }, {
                failure(it)
            })
    }

    /**
     * The ids are converted two ways: floorId, roomId and homeId become strings, while bindIdList
     * keeps its numbers inside the JSON array. For example, bindIdList [12, 34] is sent as
     * [12,34], not ["12","34"].
     */
    override fun deleteDeviceFromRoom(bindIdList: ArrayList<Int>,
                                      floorId: Int,
                                      roomId: Int,
                                      homeId: Int,
                                      success: (Boolean) -> Unit,
                                      failure: (Throwable) -> Unit): Disposable {
        return deviceApi.deleteDeviceFromRomm(
            ParameterUtils.createParamBodySpec(
                mapOf("floorId" to floorId.toString(), "roomId" to roomId.toString(),
                      "homeId" to homeId.toString()),
                null,
                mapOf("bindIdList" to JSONArray(Gson().toJson(bindIdList)))))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                success(true)
            }, {
                failure(it)
            })
    }

    override fun deleteHmtDevice(wifiId: String,
                                 homeId: String,
                                 success: (Boolean) -> Unit,
                                 failure: (Throwable) -> Unit): Disposable {
        // The body holds only wifiId and homeId, so the device is identified by its wifiId within
        // that home.
        return deviceApi.deleteHmtDevice(
            ParameterUtils.createParamBody(
                mapOf("wifiId" to wifiId, "homeId" to homeId)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                success(true)
            }, {
                failure(it)
            })
    }

    override fun getHomeControlInfo(homeId: String,
                                    success: (OutAirResponse) -> Unit,
                                    failure: (Throwable) -> Unit): Disposable {
        // Only homeId is sent, and the OutAirResponse is passed on as received.
        return deviceApi.getHomeControlInfo(
            ParameterUtils.createParamMap(mapOf("homeId" to homeId)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                success(it.response)
            }, {
                failure(it)
            })
    }

    override fun getHomeConsumptionInfo(homeId: String,
                                        success: (CoefficientDeviceResponse) -> Unit,
                                        failure: (Throwable) -> Unit): Disposable {
        // Like getHomeControlInfo: the same single homeId, but a CoefficientDeviceResponse comes
        // back.
        return deviceApi.getHomeConsumptionInfo(
            ParameterUtils.createParamMap(mapOf("homeId" to homeId)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                success(it.response)
            }, {
                failure(it)
            })
    }

    override fun getPowerConsumptionInfo(homeId: String,
                                         success: (PowerConsumptionResponse) -> Unit,
                                         failure: (Throwable) -> Unit): Disposable {
        // A third homeId-only read; only the response type, PowerConsumptionResponse, differs from
        // the two before it.
        return deviceApi.getPowerConsumptionInfo(
            ParameterUtils.createParamMap(mapOf("homeId" to homeId)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                success(it.response)
            }, {
                failure(it)
            })
    }

    override fun getOuterInnerRelationInfo(homeId: String,
                                           wifiId: String,
                                           success: (OuterInnerRelationResponse) -> Unit,
                                           failure: (Throwable) -> Unit): Disposable {
        // Unlike the other home reads, this one also needs wifiId, so the lookup is for that
        // single device in the home.
        return deviceApi.getOuterInnerRelationInfo(
            ParameterUtils.createParamMap(mapOf("homeId" to homeId, "wifiId" to wifiId)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                success(it.response)
            }, {
                failure(it)
            })
    }

    /**
     * Every Number argument is sent through toString, so its runtime type shows in the text: an
     * Int 220 becomes "220", but a Double 220.0 becomes "220.0".
     */
    override fun changeConsumptionFactor(id: Number,
                                         wifiId: String,
                                         deviceId: String,
                                         systemCode: Number,
                                         deviceType: Number,
                                         voltage: Number,
                                         success: (Boolean) -> Unit,
                                         failure: (Throwable) -> Unit): Disposable {
        // Only the string map is passed to createParamBodySpec here, so this body has no JSON
        // array part.
        return deviceApi.changeConsumptionFactor(
            ParameterUtils.createParamBodySpec(
                mapOf("id" to id.toString(),
                      "wifiId" to wifiId,
                      "deviceId" to deviceId,
                      "systemCode" to systemCode.toString(),
                      "deviceType" to deviceType.toString(),
                      "voltage" to voltage.toString())))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Like the other write methods, this reports true for any response.
                success(true)
            }, {
                failure(it)
            })
    }

    override fun sendCommand(deviceId: String,
                             wifiId: String,
                             properties: List<Cmd>,
                             success: (Boolean) -> Unit,
                             failure: (Throwable) -> Unit): Disposable {
        // The try is an expression used as the profile argument. The body, including Gson
        // serialization, is therefore built on the calling thread before subscribeOn takes effect;
        // only the network call moves to io.
        return deviceControlApi.sendCommand(profile = try {
            // JSONArray throws JSONException when it cannot parse the Gson text. That is the case
            // the catch below handles, and the request is then still sent.
            ParameterUtils.createParamBodySpec(mapOf("wifiId" to wifiId, "deviceId" to deviceId),
                                               null,
                                               mapOf("properties" to JSONArray(
                                                   Gson().toJson(properties))))
        } catch (e: JSONException) {
            // Fall back to a body built only from the defaults
            ParameterUtils.createParamBodySpec()
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Because a request goes out on either path, true here does not tell the caller
                // which body was used.
                success(true)
            }, {
                failure(it)
            })
    }

    /**
     * Public side of queryDevicePropertyFlowable: it adds the threading and unwraps the result
     * before calling success.
     */
    override fun queryDeviceProperty(deviceList: List<SimpleDeviceBean>,
                                     success: (SimpleDeviceDetail) -> Unit,
                                     failure: (Throwable) -> Unit): Disposable {
        return queryDevicePropertyFlowable(deviceList)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only the response field of HiResult reaches the caller, as a SimpleDeviceDetail.
                success(it.response)
            }, {
                failure(it)
            })
    }

    /**
     * Builds the property query without subscribing to it, leaving thread choice to
     * queryDeviceProperty, its only caller here.
     */
    private fun queryDevicePropertyFlowable(devices: List<SimpleDeviceBean>): Flowable<HiResult<SimpleDeviceDetail>> {
        return deviceControlApi.queryDeviceProperty(profile = try {
            // Both field maps are null, so the only content added here is deviceList; two
            // SimpleDeviceBean entries, for example, become a two-element JSONArray.
            ParameterUtils.createParamBodySpec(null,
                                               null,
                                               mapOf(
                                                   "deviceList" to JSONArray(Gson().toJson(devices))))
        } catch (e: JSONException) {
            // The same no-argument body as the fallback in sendCommand, so the query still goes
            // out, without deviceList.
            ParameterUtils.createParamBodySpec()
        })
    }

    override fun queryDeviceOnline(devices: List<SimpleDeviceBean>,
                                   success: (List<Device>) -> Unit,
                                   failure: (Throwable) -> Unit): Disposable {
        // Threading and unwrapping follow queryDeviceProperty, but over the online-status
        // Flowable.
        return queryDeviceOnlineFlowable(devices)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // devicesOnlineStatus is the only part passed on; any other fields of
                // DeviceStatusResponse are dropped.
                success(it.response.devicesOnlineStatus)
            }, {
                failure(it)
            })
    }

    override fun deleteMemberControlRoom(homeId: String,
                                         roomId: String,
                                         delCustomerId: String,
                                         success: (Boolean) -> Unit,
                                         failure: (Throwable) -> Unit): Disposable {
        // delCustomerId is sent as given, together with homeId and roomId, in one body.
        return deviceApi.deleteMemberControlRoom(ParameterUtils.createParamBody(
            mapOf("homeId" to homeId, "roomId" to roomId, "delCustomerId" to delCustomerId)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                success(true)
            }, {
                failure(it)
            })
    }

    override fun getMemberDevice(homeId: String,
                                 memberId: String,
                                 success: (DeviceRoomResponse) -> Unit,
                                 failure: (Throwable) -> Unit): Disposable {
        // Takes the same homeId and memberId pair as getMemberControlDevice, but calls a different
        // API method and returns DeviceRoomResponse instead.
        return deviceApi.getMemberDevice(
            ParameterUtils.createParamMap(mapOf("homeId" to homeId, "memberId" to memberId)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                success(it.response)
            }, {
                failure(it)
            })
    }

    /**
     * Differs from queryDevicePropertyFlowable only in the API call and the key. The array goes
     * under "devices" rather than "deviceList", so the two builders cannot simply be merged
     * without passing the key.
     */
    private fun queryDeviceOnlineFlowable(devices: List<SimpleDeviceBean>): Flowable<HiResult<DeviceStatusResponse>> {
        return deviceControlApi.queryDeviceOnline(profile = try {
            ParameterUtils.createParamBodySpec(null,
                                               null,
                                               mapOf("devices" to JSONArray(
                                                   Gson().toJson(devices))))
        } catch (e: JSONException) {
            // On a parse failure, the online query is sent with the no-argument body and no
            // devices array.
            ParameterUtils.createParamBodySpec()
        })
    }

    override fun getOutHomeInfo(homeId: String,
                                success: (OuterDeviceResponse) -> Unit,
                                failure: (Throwable) -> Unit): Disposable {
        // Only homeId is sent, and the OuterDeviceResponse is passed on unchanged.
        return deviceApi.getOutHomeInfo(
            ParameterUtils.createParamMap(mapOf("homeId" to homeId)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                success(it.response)
            }, {
                failure(it)
            })
    }

    /**
     * cycle and currentTime go as plain string fields, and curveReq goes as a JSON array in the
     * same body.
     */
    override fun queryElectricityCurveData(cycle: String,
                                           currentTime: String,
                                           curveReq: List<CurveReq>,
                                           success: (EnergyResponse) -> Unit,
                                           failure: (Throwable) -> Unit): Disposable {
        // The list is serialized once into a single-entry map before the request is built; an
        // empty curveReq gives an empty array that is still sent.
        val curveReqSpec = mapOf("curveReq" to JSONArray(Gson().toJson(curveReq)))
        return deviceApi.queryElectricityCurveData(
            profile = try {
                ParameterUtils.createParamBodySpec(mapOf("cycle" to cycle,
                                                         "currentTime" to currentTime),
                                                   null,
                                                   curveReqSpec)
            } catch (e: JSONException) {
                // As in the other fallbacks, this body gets none of the arguments, so cycle and
                // currentTime are left out along with curveReq.
                ParameterUtils.createParamBodySpec()
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The EnergyResponse is passed on without any further unwrapping.
                success(it.response)
            }, {
                failure(it)
            })
    }
}
