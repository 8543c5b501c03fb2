/*
 * Success Consumer that logs a HiResult<Data> and passes its response to the success lambda
 * without checking or changing it.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Data
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import io.reactivex.functions.Consumer

internal class GetCommonUsedDeviceSuccess<T>(private val success: (Data?) -> Unit) : Consumer<HiResult<Data>> {

    override fun accept(result: HiResult<Data>) {
        LoggerUtil.e("getCommonUsedDevice result: $result")
        // The lambda takes Data?, so any null check on the response is left to the caller.
        success.invoke(result.response)
    }
}
