/*
 * Declares the callback-style energy operations; each returns a Disposable, and disposing it
 * cancels the request and its pending callbacks.
 */
package com.zalmevik.juconnect.hismart.networks.request.energy

import com.zalmevik.juconnect.hismart.networks.request.energy.model.EnergyCurveResponse
import io.reactivex.disposables.Disposable

/**
 * Errors go to the failure callback; in EnergyServiceImpl, a mode change the server refuses still
 * arrives through success, as false.
 */
interface EnergyService {

    /**
     * 查询节能曲线数据
     */
    fun queryCurveData(
        homeId: String,
        cycle: String,
        currentTime: String,
        wifiId: String,
        systemNum: String,
        sucess: ((response: EnergyCurveResponse?) -> Unit),
        fail: ((throwable: Throwable) -> Unit)
    ): Disposable


    /**
     * 修改节能开关
     */
    fun modifyEnergyConservationState(
        energySavingMode: String,
        homeId: String,
        wifiId: String,
        currentTime:String,
        rinno:String,
        success: ((success: Boolean) -> Unit),
        failure: ((throwable: Throwable) -> Unit)
    ): Disposable

}
