/*
 * Retrofit declarations for the log endpoints; each call returns a Flowable of the parsed body.
 */
package com.zalmevik.juconnect.hismart.networks.request.log

import com.zalmevik.juconnect.hismart.networks.request.HiResponse
import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.networks.request.log.model.LogPageResponse
import com.zalmevik.juconnect.hismart.networks.request.log.model.ResultData

import io.reactivex.Flowable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.QueryMap

/**
 * <p>
 * Description  日志相关 网络接口
 * </p>
 *
 */
interface LogApi {

    /**
     * JvmSuppressWildcards stops Kotlin from emitting a wildcard value type, which Retrofit would
     * reject for the part map.
     */
    @Multipart
    @POST(APP_LOG_UP)
    fun appLogUp(
        @Part file: MultipartBody.Part,
        @PartMap params: Map<String,@JvmSuppressWildcards RequestBody>
    ) : Flowable<HiResult<HiResponse>>

    /**
     * Each map entry becomes a URL query parameter.
     */
    @GET(APP_LOG_GET)
    fun appLogGet(
        @QueryMap params: Map<String, String>
    ) : Flowable<HiResult<LogPageResponse>>




    /**
     * Unlike the other calls, the body is parsed straight into ResultData, not wrapped in
     * HiResult.
     */
    @GET(LOOP_GET)
    fun loopVer(
        @QueryMap params: Map<String, String>
    ) : Flowable<ResultData>


}
