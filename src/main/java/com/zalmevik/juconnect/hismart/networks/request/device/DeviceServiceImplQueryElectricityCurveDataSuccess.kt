/*
 * Success consumer for electricity curve data: logs the HiResult, then hands its EnergyResponse, a
 * model from the energy package, to success via an unchecked cast.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.networks.request.energy.model.EnergyResponse
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import io.reactivex.functions.Consumer

internal class DeviceServiceImplQueryElectricityCurveDataSuccess<T>(private val success: (T?) -> Unit) : Consumer<HiResult<EnergyResponse>> {
    override fun accept(t: HiResult<EnergyResponse>) {
        LoggerUtil.e("searchSubDevice result: $t")
        success.invoke(t.response as T)
    }
}
