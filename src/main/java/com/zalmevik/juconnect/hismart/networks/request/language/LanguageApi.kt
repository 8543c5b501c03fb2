/*
 * Retrofit declarations of the account cloud's language endpoints, each giving a Flowable of the
 * HiResult wrapper that LanguageServiceImpl unwraps; the GET calls take their whole query from the
 * caller's map, and the set call takes a prebuilt request body.
 */
package com.zalmevik.juconnect.hismart.networks.request.language

import com.zalmevik.juconnect.hismart.networks.request.HiResponse
import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.networks.request.language.model.LanguageId
import com.zalmevik.juconnect.hismart.networks.request.language.model.LanguageListResponse
import com.zalmevik.juconnect.hismart.networks.request.language.model.RegionResult
import io.reactivex.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface LanguageApi {

    /**
     * The query map holds only the common parameters; the reply wraps the stored language id.
     */
    @GET(GET_DEFAULT_LANGUAGE)
    fun getDefaultLanguage(@QueryMap params: Map<String, String>): Flowable<HiResult<LanguageId>>

    /**
     * The body is built from a map by ParameterUtils.createParamBody; only the reply's result code
     * is read.
     */
    @POST(SET_DEFAULT_LANGUAGE)
    fun setDefaultLanguage(@Body body: RequestBody): Flowable<HiResult<HiResponse>>

    @GET(GET_LANGUAGE_LIST)
    fun getLanguageList(@QueryMap params: Map<String, String>): Flowable<HiResult<LanguageListResponse>>

    /**
     * Token and languageId both come from the caller's map, not from stored values.
     */
    @GET(GET_REGION_BY_LANG)
    fun getRegionByLang(@QueryMap params: Map<String, String>): Flowable<HiResult<RegionResult>>
}
