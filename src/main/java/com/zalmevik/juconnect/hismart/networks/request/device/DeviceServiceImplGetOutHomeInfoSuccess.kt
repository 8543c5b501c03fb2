/*
 * Success consumer that extracts the OuterDeviceResponse carried by the HiResult and calls success
 * with it; nothing is logged and the cast to T is unchecked.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.networks.request.device.model.OuterDeviceResponse
import io.reactivex.functions.Consumer

//success
internal class DeviceServiceImplGetOutHomeInfoSuccess<T>(private val success: (T?) -> Unit) : Consumer<HiResult<OuterDeviceResponse>> {
    override fun accept(result: HiResult<OuterDeviceResponse>) {
        success.invoke(result.response as T)
    }
}
