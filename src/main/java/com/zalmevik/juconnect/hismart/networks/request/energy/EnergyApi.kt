/*
 * Declares the Retrofit endpoints for the energy service: a GET that sends its map as query
 * parameters and returns curve data, and a POST that sends a prebuilt body to switch the saving
 * mode.
 */
package com.zalmevik.juconnect.hismart.networks.request.energy

import com.zalmevik.juconnect.hismart.networks.request.HiResponse
import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.networks.request.energy.model.EnergyResponse
import io.reactivex.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface EnergyApi {

    /**
     * 查询节能曲线数据
     */
    @GET(ENERGY_CURVE_DATA)
    fun queryCurveData(@QueryMap param: Map<String, String>): Flowable<HiResult<EnergyResponse>>

    /**
     * 修改节能开关状态
     */
    @POST(ENERGY_SAVE_MODE_ON_OFF)
    fun modifyEnergyConservationState(@Body prof: RequestBody): Flowable<HiResult<HiResponse>>

}
