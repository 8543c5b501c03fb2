/*
 * Declares the Retrofit calls for members, rooms, device attributes, bindings, sub-device search
 * and energy figures. Query calls are GETs whose map entries become URL query parameters. Changing
 * calls are POSTs that send a caller-built RequestBody unchanged, so the caller chooses its
 * encoding and content type. Each call returns a Flowable wrapping HiResult of the response type.
 * Retrofit's RxJava adapter sends the request only when that Flowable is subscribed, once per
 * subscription.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.networks.request.HiResponse
import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.networks.request.device.model.AllOwnUserResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.CoefficientDeviceResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.CustomerDeviceResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.DeviceControlResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.DeviceRoomResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.DeviceUsedResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.OutAirResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.OuterDeviceResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.OuterInnerRelationResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.PowerConsumptionResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomDeviceResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.SubDevicePercentResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.SubDeviceResponse
import com.zalmevik.juconnect.hismart.networks.request.energy.model.EnergyResponse
import com.zalmevik.juconnect.hismart.networks.request.home.model.MemberResponse
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Data
import io.reactivex.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Retrofit builds the implementation from this interface, so each method needs exactly one HTTP
 * annotation and annotated parameters to work.
 */
interface DeviceApi {

    @GET(GET_ALL_MEMBER_LIST)
    fun getAllMemberList(@QueryMap params: Map<String, String?>):Flowable<HiResult<MemberResponse>>

    @GET(GET_CUSTOMER_DEVICE_LIST_INFO)
    fun getCustomerDeviceListInfo(@QueryMap params: Map<String, String?>):Flowable<HiResult<CustomerDeviceResponse>>

    @GET(GET_ROOM_DEVICE_LIST_INFO)
    fun getRoomDeviceListInfo(@QueryMap params: Map<String, String?>):Flowable<HiResult<RoomDeviceResponse>>

    @GET(GET_OWN_ROOM_CUSTOMER_LIST)
    fun getOwnUserList(@QueryMap params: Map<String, String?>):Flowable<HiResult<AllOwnUserResponse>>

    /**
     * Shares its path with getAllMemberControlDevice below but parses the body as
     * DeviceRoomResponse instead of RoomDeviceResponse.
     */
    @GET(GET_MEMBER_CONTROL_DEVICE)
    fun getMemberDevice(@QueryMap params: Map<String, String?>):Flowable<HiResult<DeviceRoomResponse>>


    @POST(ADD_MEMBER_CONTROL_DEVICE)
    fun addMemberControlDevice(@Body profile: RequestBody):Flowable<HiResult<HiResponse>>

    @POST(DELETE_MEMBER_CONTROL_ROOM)
    fun deleteMemberControlRoom(@Body profile: RequestBody):Flowable<HiResult<HiResponse>>

    @POST(DELETE_DEVICE_FROM_ROOM)
    fun deleteDeviceFromRomm(@Body profile: RequestBody):Flowable<HiResult<HiResponse>>


    @GET(GET_HMT_ATTR_INFO)
    fun getHmtAttrInfo(@QueryMap params: Map<String, String?>):Flowable<HiResult<DeviceControlResponse>>


    @POST(SET_COMMON_USED_DEVICE)
    fun setCommonUsedDevice(@Body profile: RequestBody):Flowable<HiResult<HiResponse>>

    /**
     * Same endpoint as getMemberDevice, and only the response type differs, so the two models must
     * stay in step if the server format changes.
     */
    @GET(GET_ALL_MEMBER_CONTROL_DEVICE)
     fun getAllMemberControlDevice(@QueryMap params: Map<String, String?>):Flowable<HiResult<RoomDeviceResponse>>

    /**
     * Uses the GET_COMMON_USED_DEVICE_INFO path, distinct from GET_COMMON_USED_DEVICE used by
     * getCommonUsedDevice.
     */
    @GET(GET_COMMON_USED_DEVICE_INFO)
    fun getCommonUsedDeviceInfo(@QueryMap params: Map<String,String?>): Flowable<HiResult<DeviceUsedResponse>>

    @GET(GET_HMT_OUTER_INNER_RELATION)
    fun getOuterInnerRelationInfo(@QueryMap params: Map<String, String?>):Flowable<HiResult<OuterInnerRelationResponse>>

    @GET(GET_HMT_SUBDEVICE_LIST_INFO)
    fun getHmtSubdeviceListInfo(@QueryMap params: Map<String, String?>):Flowable<HiResult<SubDeviceResponse>>


    @POST(SAVE_BIND_RELATION)
    fun saveBindRelation(@Body profile: RequestBody):Flowable<HiResult<HiResponse>>

    @POST(DELETE_HMT_DEVICE)
    fun deleteHmtDevice(@Body profile: RequestBody):Flowable<HiResult<HiResponse>>


    @POST(UPDATE_HMT_ATTR_INFO)
    fun updateHmtAttrInfo(@Body profile: RequestBody):Flowable<HiResult<HiResponse>>


    @POST(SEARCH_SUBDEVICE)
    fun searchSubDevice(@Body profile: RequestBody):Flowable<HiResult<HiResponse>>

    @GET(GET_SEARCH_SUBDEVICE_PERCENT)
    fun getSeachSubdevicePercent(@QueryMap params: Map<String, String?>):Flowable<HiResult<SubDevicePercentResponse>>


    @POST(ADD_SUB_BIND_RELATION)
    fun addSubBindRelation(@Body profile: RequestBody):Flowable<HiResult<HiResponse>>


    @GET(GET_HOME_CONTROL_INFO)
    fun getHomeControlInfo(@QueryMap params: Map<String, String?>):Flowable<HiResult<OutAirResponse>>

    @GET(GET_HOME_OUTER_INFO)
    fun getOutHomeInfo(@QueryMap params: Map<String, String?>):Flowable<HiResult<OuterDeviceResponse>>


    /**
     * Parses into Data from the scene model package, unlike the device-model types used by its
     * neighbours.
     */
    @GET(GET_COMMON_USED_DEVICE)
    fun getCommonUsedDevice(@QueryMap params: Map<String, String?>):Flowable<HiResult<Data>>


    /**
     * Shares its path with changeConsumptionFactor; the HTTP method alone separates the two calls,
     * GET sending query parameters and POST sending a body.
     */
    @GET(GET_HOME_CONSUMPTION_INFO)
    fun getHomeConsumptionInfo(@QueryMap params: Map<String, String?>):Flowable<HiResult<CoefficientDeviceResponse>>

    @POST(GET_HOME_CONSUMPTION_INFO)
    fun changeConsumptionFactor(@Body profile: RequestBody):Flowable<HiResult<HiResponse>>

    @GET(GET_POWER_CONSUMPTION_INFO)
    fun getPowerConsumptionInfo(@QueryMap params: Map<String, String?>):Flowable<HiResult<PowerConsumptionResponse>>

    /**
     * Unlike the other energy queries, this one posts its parameters in a body and parses the
     * reply as EnergyResponse from the energy package.
     */
    @POST(APP_ELECTRICITY_CURVE_DATA)
    fun queryElectricityCurveData(@Body profile: RequestBody):Flowable<HiResult<EnergyResponse>>
}
