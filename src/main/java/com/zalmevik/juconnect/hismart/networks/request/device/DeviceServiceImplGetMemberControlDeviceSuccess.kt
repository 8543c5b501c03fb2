/*
 * Logs the HiResult under a deleteHome label, then passes its RoomDeviceResponse payload to
 * success; the erased cast to T means a type mismatch only shows where the caller reads the value.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomDeviceResponse
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import io.reactivex.functions.Consumer

internal class DeviceServiceImplGetMemberControlDeviceSuccess<T>(private val success: (T?) -> Unit) : Consumer<HiResult<RoomDeviceResponse>> {
    override fun accept(result: HiResult<RoomDeviceResponse>) {
        LoggerUtil.e("deleteHome result: $result")
        success.invoke(result.response as T)
    }
}
