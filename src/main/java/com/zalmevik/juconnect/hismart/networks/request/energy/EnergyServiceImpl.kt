/*
 * Turns the string arguments into named parameter maps and sends them through the Retrofit
 * EnergyApi. It then adapts the Flowable results to EnergyService callbacks, running each request
 * on the IO scheduler and its callbacks on the Android main thread.
 */
package com.zalmevik.juconnect.hismart.networks.request.energy

import com.zalmevik.juconnect.hismart.networks.HiNetWorks
import com.zalmevik.juconnect.hismart.networks.parameters.ParameterUtils
import com.zalmevik.juconnect.hismart.networks.request.energy.model.EnergyCurveResponse
import com.zalmevik.juconnect.hismart.networks.request.url.CloudService
import com.zalmevik.juconnect.hismart.networks.retrofit.RetrofitUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class EnergyServiceImpl :EnergyService{
    /**
     * Created once per instance from the host URL that HiNetWorks gives for CloudService.Energy.
     */
    private val energyApi: EnergyApi =
        RetrofitUtils.getRetrofit(HiNetWorks.instance.getHostUrl(CloudService.Energy)).create(
            EnergyApi::class.java
        )

    override fun queryCurveData(
        homeId: String,
        cycle: String,
        currentTime: String,
        wifiId: String,
        systemNum: String,
        success: (response: EnergyCurveResponse?) -> Unit,
        failure: (throwable: Throwable) -> Unit
    ): Disposable {

        // The keys name each value for ParameterUtils, and the resulting map is sent as query
        // parameters.
        val params = mapOf(
            "homeId" to homeId,
            "cycle" to cycle,
            "currentTime" to currentTime,
            "wifiId" to wifiId,
            "systemNum" to systemNum
        )
        // Only the inner result reaches success; resultCode is not inspected here, and network or
        // parse errors go to failure.
        return energyApi.queryCurveData(ParameterUtils.createParamMap(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { success.invoke(it.response.result) },
                { failure.invoke(it) }
            )
    }

    override fun modifyEnergyConservationState(
        energySavingMode: String,
        homeId: String,
        wifiId: String,
        currentTime: String,
        rinno: String,
        success: (success: Boolean) -> Unit,
        failure: (throwable: Throwable) -> Unit
    ): Disposable {
        val params = mapOf(
            "energySavingMode" to energySavingMode,
            "homeId" to homeId,
            "wifiId" to wifiId,
            "currentTime" to currentTime,
            "rinno" to rinno
        )
        // The map becomes a request body; a resultCode of 0 yields success(true), any other code
        // yields success(false), and network or parse errors go to failure.
        return energyApi.modifyEnergyConservationState(ParameterUtils.createParamBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { success.invoke(it.response.resultCode == 0) },
                { failure.invoke(it) }
            )
    }


}
