/*
 * Retrofit declarations for the two push endpoints named in PushMessageAction; both POST a
 * caller-built RequestBody and emit a JuResult through a Flowable.
 */
package com.zalmevik.juconnect.hismart.networks.request.pushmessage

import com.zalmevik.juconnect.hismart.model.JuResult
import io.reactivex.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Both methods fix the Content-Type header to JSON.
 */
interface PushMessageApi {

    /**
     * 注册device token
     */
    @Headers("Content-Type: application/json")
    @POST(REGISTER_DIVICE_TOKEN)
    fun registerDeviceToken(@Body params: RequestBody): Flowable<JuResult>

    /**
     * 删除device token
     */
    @Headers("Content-Type: application/json")
    @POST(CLEAR_DEVICE_TOKEN)
    fun clearDeviceToken(@Body params: RequestBody): Flowable<JuResult>

}
