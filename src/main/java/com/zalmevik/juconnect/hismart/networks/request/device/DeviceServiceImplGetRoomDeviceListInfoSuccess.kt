/*
 * Success consumer for a room device list: logs the HiResult, then calls success with its
 * RoomDeviceResponse, the same payload type the member control device handler forwards.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomDeviceResponse
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import io.reactivex.functions.Consumer

internal class DeviceServiceImplGetRoomDeviceListInfoSuccess<T>(private val success: (T?) -> Unit) : Consumer<HiResult<RoomDeviceResponse>> {
    override fun accept(result: HiResult<RoomDeviceResponse>) {
        LoggerUtil.e("deleteHome result: $result")
        success.invoke(result.response as T)
    }
}
