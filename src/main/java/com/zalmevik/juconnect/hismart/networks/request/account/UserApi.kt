/*
 * Retrofit endpoint declarations for the account host; each call returns a cold Flowable wrapped
 * in HiResult, so no request is sent until something subscribes.
 */
package com.zalmevik.juconnect.hismart.networks.request.account

import com.zalmevik.juconnect.hismart.networks.request.HiResponse
import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.networks.request.account.model.SeachUserResponse
import io.reactivex.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface UserApi {

    @GET("/account/get_user_info_by_email")
    fun getUserInfoByEmail(@QueryMap params: Map<String, String>): Flowable<HiResult<SeachUserResponse>>

    /**
     * Takes an already-encoded body, so the content type comes from how the caller built it.
     */
    @POST("/account/delete_user_data")
    fun deleteUserData(@Body params: RequestBody): Flowable<HiResult<HiResponse>>
}
