/*
 * Retrofit interface for the electricity endpoints declared in Electricity.kt. Reads are GET calls
 * taking a query map, and writes are POST calls taking a prebuilt RequestBody. Every call returns
 * a Flowable of HiResult, and the writes carry a plain HiResponse with no specific payload.
 */
package com.zalmevik.juconnect.hismart.networks.request.electricity

import com.zalmevik.juconnect.hismart.networks.request.HiResponse
import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.networks.request.electricity.model.ElectricityMineResponse
import com.zalmevik.juconnect.hismart.networks.request.electricity.model.ElectricityStatisticResponse
import com.zalmevik.juconnect.hismart.networks.request.electricity.model.EletricityMonthInfo
import com.zalmevik.juconnect.hismart.networks.request.electricity.model.EletricityPriceResponse
import io.reactivex.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface ElectricityApi {
    /**
     * Query parameters come straight from the map, so the caller decides the key names.
     */
    @GET(APP_ELECTRICITY_MANAGEMENT_GET)
    fun getLimitElectricity(@QueryMap params: Map<String, String>): Flowable<HiResult<EletricityMonthInfo>>

    /**
     * The caller must build the whole body, including its media type; nothing here serializes it.
     */
    @POST(APP_ELECTRICITY_MANAGEMENT_ADD)
    fun addLimitElectricity(@Body prof: RequestBody):Flowable<HiResult<HiResponse>>

    @GET(APP_UP_DOWN_ELECTRICITY_MANAGEMENT_GET)
    fun getUpDownElectricity(@QueryMap params: Map<String, String>): Flowable<HiResult<EletricityPriceResponse>>

    /**
     * Sends the time settings to EDIT_TIME; the body is built by the caller, as for the other POST
     * calls.
     */
    @POST(EDIT_TIME)
    fun editTime(@Body params: RequestBody): Flowable<HiResult<HiResponse>>

    @POST(APP_UP_DOWN_ELECTRICITY_MANAGEMENT_ADD)
    fun addUpDownElectricity(@Body prof: RequestBody):Flowable<HiResult<HiResponse>>

    /**
     * Targets APP_ELECTRICITY_MINE_GET, the current-month household consumption path.
     */
    @GET(APP_ELECTRICITY_MINE_GET)
    fun getStatisticElectricity(@QueryMap params: Map<String, String>): Flowable<HiResult<ElectricityMineResponse>>

    /**
     * Targets the curve data path, not a statistics path, despite the method name.
     */
    @GET(APP_ELECTRICITY_CURVE_DATA_GET)
    fun getStatisticElectricityInfo(@QueryMap params: Map<String, String>): Flowable<HiResult<ElectricityStatisticResponse>>
}
