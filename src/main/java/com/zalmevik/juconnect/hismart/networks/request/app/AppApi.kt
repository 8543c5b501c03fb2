package com.zalmevik.juconnect.hismart.networks.request.app

import com.zalmevik.juconnect.hismart.networks.request.HiMsgResponse
import com.zalmevik.juconnect.hismart.networks.request.HiResponse
import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.networks.request.app.model.AppPolicyResponse
import com.zalmevik.juconnect.hismart.networks.request.app.model.CheckWifiVersionResponse
import com.zalmevik.juconnect.hismart.networks.request.app.model.PlatformResponse
import io.reactivex.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * app网络请求的接口
 */
interface AppApi {

    /**
     * 获取app的版本信息
     */
    @GET(GET_APP_POLICY_FOR_HIMIT)
    fun getAppPolicyForHimit(@QueryMap params: Map<String, String>): Flowable<HiResult<AppPolicyResponse>>

    /**
     * 通过appid获取小冰执行器中的PlatformId
     */
    @GET(GET_PLATFORM_ID_BY_APPID)
    fun getPlatformIdByAppId(@QueryMap params: Map<String, String>): Flowable<HiResult<PlatformResponse>>

    /**
     * WiFi检查升级
     */
    @POST(CHECK_WIFI_UPGRADE_VERSION)
    fun checkWifiUpgradeVersion(@Body params: RequestBody): Flowable<HiResult<CheckWifiVersionResponse>>

    /**
     * WiFi确认升级
     */
    @GET(CONFIRM_UPGRADE)
    fun confirmUpgrade(@QueryMap params: Map<String, String>): Flowable<HiResult<HiResponse>>

    /**
     * 上传dname到服务
     */
    @GET(GET_USER_DNAME)
    fun getUserDname(@QueryMap params: Map<String, String>): Flowable<HiResult<HiResponse>>

    /**
     * 通知服务
     */
    @GET(GET_MSG_AND_CHANNELS)
    fun getMsgAndChannels(): Flowable<HiResult<HiMsgResponse>>


}
