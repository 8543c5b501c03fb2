/*
 * Declares the home-module HTTP endpoints for Retrofit, taking each path from the constants in the
 * same package. Read calls are GETs whose parameters go in as a string query map. Create, delete,
 * transfer and join calls are POSTs, and the caller must already have built their body as a
 * RequestBody, so the encoding is chosen outside this interface. Every method returns a Flowable
 * of HiResult, which needs an RxJava call adapter on the Retrofit instance, and no request is sent
 * until that Flowable is subscribed. Calls typed HiResult<HiResponse> carry no model beyond
 * HiResponse, while the list and save calls use their own payload models.
 */
package com.zalmevik.juconnect.hismart.networks.request.home

import com.zalmevik.juconnect.hismart.networks.request.HiResponse
import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.networks.request.home.model.FloorListResponse
import com.zalmevik.juconnect.hismart.networks.request.home.model.FloorRoomResponse
import com.zalmevik.juconnect.hismart.networks.request.home.model.HomeListResponse
import com.zalmevik.juconnect.hismart.networks.request.home.model.ImageListResponse
import com.zalmevik.juconnect.hismart.networks.request.home.model.ImgResponse
import com.zalmevik.juconnect.hismart.networks.request.home.model.MemberResponse
import com.zalmevik.juconnect.hismart.networks.request.home.model.SaveFloorInfoResponse
import com.zalmevik.juconnect.hismart.networks.request.home.model.SaveHomeResponse
import com.zalmevik.juconnect.hismart.networks.request.home.model.SaveRoomResponse

import io.reactivex.Flowable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.QueryMap

interface HomeApi {
    //获取家列表
    @GET(GET_HOME_LIST)
    fun getHomeList(@QueryMap params: Map<String, String>): Flowable<HiResult<HomeListResponse>>

    //获取家成员列表
    @GET(GET_HOME_MEMBER_LIST)
    fun getHomeMemberList(@QueryMap params: Map<String, String>): Flowable<HiResult<MemberResponse>>

    //获取楼层列表
    @GET(GET_FLOOR_LIST)
    fun getFloorList(@QueryMap params: Map<String, String>): Flowable<HiResult<FloorListResponse>>

    //获取房间列表
    @GET(GET_ROOM_LIST)
    fun getRoomList(@QueryMap params: Map<String, String>): Flowable<HiResult<FloorRoomResponse>>

    //获取预置图片列表
    @GET(GET_PRE_IMAGE_LIST)
    fun getPreImageList(@QueryMap params: Map<String, String>): Flowable<HiResult<ImageListResponse>>


    //删除家成员
    @POST(DELETE_HOME_MEMBER)
    fun deleteHomeMember(@Body prof: RequestBody): Flowable<HiResult<HiResponse>>

    //删除家
    @POST(DELETE_HOME)
    fun deleteHome(@Body prof: RequestBody): Flowable<HiResult<HiResponse>>

    //保存家信息
    @POST(SAVE_HOME_INFO)
    fun saveHomeInfo(@Body prof: RequestBody): Flowable<HiResult<SaveHomeResponse>>

    //保存楼层信息
    @POST(SAVE_FLOOR_INFO)
    fun saveFloorInfo(@Body prof: RequestBody): Flowable<HiResult<SaveFloorInfoResponse>>

    //保存房间信息
    @POST(SAVE_ROOM_INFO)
    fun saveRoomInfo(@Body prof: RequestBody): Flowable<HiResult<SaveRoomResponse>>

    //保存楼层房间列表
    @POST(SAVE_ROOM_INFO_LIST)
    fun saveRoomInfoList(@Body prof: RequestBody): Flowable<HiResult<HiResponse>>

    //删除楼层
    @POST(DELETE_FLOOR_INFO)
    fun deleteFloor(@Body prof: RequestBody): Flowable<HiResult<HiResponse>>

    //删除房间
    @POST(DELETE_ROOM)
    fun deleteRoom(@Body prof: RequestBody): Flowable<HiResult<HiResponse>>

    //转让家
    @POST(MOVE_HOME_PERMISSION)
    fun moveHomePermisstion(@Body prof: RequestBody): Flowable<HiResult<HiResponse>>

    //确认转让家
    @POST(CONFIRM_MOVE_HOME_PERMISSION)
    fun confirmMoveHomePermission(@Body prof: RequestBody): Flowable<HiResult<HiResponse>>

    //接受成为新家成员
    @POST(CUSTOMER_JOIN_HOME)
    fun customerJoinHome(@Body prof: RequestBody): Flowable<HiResult<HiResponse>>


    //上传图片
    @Multipart
    @POST(UPLOAD_GROUP_IMAGE)
    fun uploadGroupImage(@Part fileBody: MultipartBody.Part,
                         @PartMap requestBodyMap: Map<String, @JvmSuppressWildcards RequestBody>): Flowable<HiResult<ImgResponse>>

}
