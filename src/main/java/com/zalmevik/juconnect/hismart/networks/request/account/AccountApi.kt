/*
 * Declares the account service's HTTP endpoints for Retrofit, which builds the implementation at
 * runtime. Every call sends a body the caller has already encoded, a caller-built query map, or a
 * bare URL, so encoding and shared parameters are the caller's job. Most replies come back as
 * RxJava Flowables in the HiResult or JuCustomResult envelopes, which the consumer classes beside
 * this interface unpack.
 */
package com.zalmevik.juconnect.hismart.networks.request.account

import com.zalmevik.juconnect.hismart.model.JHLAgreementData
import com.zalmevik.juconnect.hismart.model.JuCustomResult
import com.zalmevik.juconnect.hismart.model.JuResponse
import com.zalmevik.juconnect.hismart.networks.request.HiResponse
import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.networks.request.account.model.JuUserProfile
import com.zalmevik.juconnect.hismart.networks.request.account.model.LoginNameSign
import com.zalmevik.juconnect.hismart.networks.request.device.model.ClientLoginInfo
import io.reactivex.Flowable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * register and getAuthCode take a prebuilt request body and return the reply typed as String; the
 * others reply in the SDK's envelopes.
 */
interface AccountApi {
    /**
     * Unlike the rest these are Calls, not Flowables: nothing is sent until the caller runs
     * execute or enqueue, and each Call can run only once.
     */
    @POST("/account/acc/mailbox_regist")
    fun register(@Body body: RequestBody): Call<String>

    @POST("/account/acc/get_mailbox_code")
    fun getAuthCode(@Body body: RequestBody): Call<String>

    /**
     * The sign-in variants, the bind call and token refresh all reply with ClientLoginInfo, so one
     * handler can read any of them.
     */
    @POST(ANONYMOUS_LOGIN)
    fun anonymousLogin(@Body body: RequestBody): Flowable<HiResult<ClientLoginInfo>>

    @POST(CHECK_LOGIN_NAME)
    fun checkLoginName(@Body body: RequestBody): Flowable<HiResult<LoginNameSign>>

    @POST(SIGN_IN)
    fun signIn(@Body body: RequestBody): Flowable<HiResult<ClientLoginInfo>>

    @POST(THIRD_SIGN_IN)
    fun thirdSignIn(@Body body: RequestBody): Flowable<HiResult<ClientLoginInfo>>

    @POST(THIRD_SIGN_IN_BIND)
    fun thirdSignInBind(@Body body: RequestBody): Flowable<HiResult<ClientLoginInfo>>

    @POST(REFRESH_TOKEN)
    fun refreshToken(@Body body: RequestBody): Flowable<HiResult<ClientLoginInfo>>

    /**
     * signOut through deleteAccount return only a HiResponse status inside HiResult, with no data
     * payload.
     */
    @POST(SIGN_OUT)
    fun signOut(@Body body: RequestBody): Flowable<HiResult<HiResponse>>

    @POST(RESET_PASSWORD)
    fun resetPassword(@Body body: RequestBody): Flowable<HiResult<HiResponse>>

    @POST(RESET_PASSWORD_BY_OLD)
    fun resetPasswordByOldPsw(@Body body: RequestBody): Flowable<HiResult<HiResponse>>

    @POST(DELETE_ACCOUNT)
    fun deleteAccount(@Body body: RequestBody): Flowable<HiResult<HiResponse>>

    /**
     * The profile calls use the JuCustomResult envelope instead; GetUserProfileSuccessConsumer
     * treats resultCode 0 as success and anything else as no profile.
     */
    @GET(GET_USER_PROFILE)
    fun getUserProfile(@QueryMap params: Map<String, String>): Flowable<JuCustomResult<JuUserProfile>>

    /**
     * Add and update both reply with JuResponse, which UpdateUserProfileSuccessConsumer reduces to
     * true or false.
     */
    @POST(ADD_USER_PROFILE)
    fun addUserProfile(@Body body: RequestBody): Flowable<JuCustomResult<JuResponse>>

    @POST(UPDATE_USER_PROFILE)
    fun updateUserProfile(@Body body: RequestBody): Flowable<JuCustomResult<JuResponse>>

    /**
     * The common parameters travel in the query, the picture as the part "file".
     */
    @Multipart
    @POST(UPDATE_PROFILE_PHOTO)
    fun updateProfilePhoto(
        @Part file: MultipartBody.Part,
        @QueryMap params: Map<String, String>
    ): Flowable<HiResult<HiResponse>>

    @POST(SAVE_LOGIN_LOG)
    fun saveLoginLog(@Body body: RequestBody): Flowable<HiResult<HiResponse>>

    /**
     * Both protocol lookups are GETs with the same JHLAgreementData payload; only the path and the
     * query map set them apart.
     */
    @GET(GET_PROTOCOL_INFO)
    fun getProtocolInfo(@QueryMap params: Map<String, String>): Flowable<HiResult<JHLAgreementData>>

    @GET(GET_USER_PROTOCOL_INFO)
    fun getUserProtocolInfo(@QueryMap params: Map<String, String>): Flowable<HiResult<JHLAgreementData>>

    @POST(UPDATE_USER_PROTOCOL)
    fun updateUserProtocol(@Body body: RequestBody): Flowable<HiResult<HiResponse>>

    /**
     * Fetches any address as it is (a protocol document), read whole before it is handed on.
     */
    @GET
    fun downloadFile(@Url fileUrl: String): Flowable<ResponseBody>
}
