/*
 * Declares the Retrofit interface for after-sale calls. GET methods send a map built by the caller
 * as query parameters, and POST methods send a finished RequestBody. Every method returns an
 * RxJava Flowable that emits the reply wrapped in HiResult.
 */
package com.zalmevik.juconnect.hismart.networks.request.aftersale

import com.zalmevik.juconnect.hismart.networks.request.HiGuidResponse
import com.zalmevik.juconnect.hismart.networks.request.HiPageResponse
import com.zalmevik.juconnect.hismart.networks.request.HiResponse
import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.networks.request.aftersale.model.CommonQuestion
import com.zalmevik.juconnect.hismart.networks.request.aftersale.model.GuidCategory
import com.zalmevik.juconnect.hismart.networks.request.aftersale.model.ManualResponse
import com.zalmevik.juconnect.hismart.networks.request.aftersale.model.ProviderInfo
import com.zalmevik.juconnect.hismart.networks.request.aftersale.model.QuestionDetail
import com.zalmevik.juconnect.hismart.networks.request.aftersale.model.RepairInfoResponse
import io.reactivex.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * With Retrofit's RxJava adapter, no request goes out until the returned Flowable is subscribed.
 */
interface AfterSaleApi {

    /**
     * The query keys come only from the map, so the caller must supply the names the server
     * expects. Retrofit URL-encodes the values.
     */
    @GET(AFTERSALE_MANUAL_GET)
    fun getManualInfo(@QueryMap params: Map<String, String>):
            Flowable<HiResult<ManualResponse>>

    /**
     * Unlike the product-guide calls below, this list comes wrapped in HiPageResponse rather than
     * HiGuidResponse.
     */
    @GET(APP_COMMON_QUESTION_GET)
    fun getQuestion(@QueryMap params: Map<String, String>):
            Flowable<HiResult<HiPageResponse<CommonQuestion>>>

    /**
     * The body is sent unchanged, so its content type and format are fixed by whoever builds the
     * RequestBody.
     */
    @POST(SAVE_PROVIDER_INFO)
    fun saveProviderInfo(@Body prof: RequestBody):
            Flowable<HiResult<HiResponse>>

    @GET(GET_PROVIDER_INFO)
    fun getProviderInfo(@QueryMap params: Map<String, String>):
            Flowable<HiResult<ProviderInfo>>

    @GET(APP_QUESTION_CATEGORY_GET)
    fun getQuestionCategory(@QueryMap params: Map<String, String>):
            Flowable<HiResult<HiGuidResponse<GuidCategory>>>

    @GET(APP_QUESTION_DETAIL_GET)
    fun getQuestionDetail(@QueryMap params: Map<String, String>):
            Flowable<HiResult<HiGuidResponse<QuestionDetail>>>

    @GET(GET_DEVICEFAULT_REPAIR_INFO)
    fun getRepairInfo(@QueryMap params: Map<String, String>):
            Flowable<HiResult<RepairInfoResponse>>

    /**
     * Both repair POSTs return HiResult<HiResponse>, like saveProviderInfo, rather than a model
     * specific to repairs.
     */
    @POST(APP_DEVICEFAULT_ADMIN_CONFIRM)
    fun handleRepairInfo(@Body prof: RequestBody):
            Flowable<HiResult<HiResponse>>

    @POST(APP_DEVICEFAULT_ADMIN_SAVE)
    fun saveRepairInfo(@Body prof: RequestBody):
            Flowable<HiResult<HiResponse>>
}
