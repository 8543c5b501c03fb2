package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.networks.request.device.model.OuterInnerRelationResponse
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import io.reactivex.functions.Consumer

//success
internal class DeviceServiceImplGetOuterInnerRelationInfoSuccess<T>(private val success: (T?) -> Unit) : Consumer<HiResult<OuterInnerRelationResponse>?> {
    /**
     * Accepts a nullable result.
     */
    override fun accept(result: HiResult<OuterInnerRelationResponse>?) {
        LoggerUtil.e("getHomeControlInfo result: $result")
        // If the result or its response is null, success is called with null, so the caller still
        // gets a callback.
        result?.response?.let {
            success.invoke(it as T)
        } ?: success.invoke(null)
    }
}
