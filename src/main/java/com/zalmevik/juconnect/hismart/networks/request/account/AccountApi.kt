package com.zalmevik.juconnect.hismart.networks.request.account

import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Both endpoints take a prebuilt request body and return the reply typed as String.
 */
interface AccountApi {
    @POST("/account/acc/mailbox_regist")
    fun register(@Body body: RequestBody): Call<String>

    @POST("/account/acc/get_mailbox_code")
    fun getAuthCode(@Body body: RequestBody): Call<String>
}
