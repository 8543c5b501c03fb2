/*
 * Silent success consumer: it unwraps the DeviceRoomResponse from the HiResult and passes it to
 * success, without logging and without checking it against T.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.networks.request.device.model.DeviceRoomResponse
import io.reactivex.functions.Consumer

internal class DeviceServiceImplGetMemberDeviceSuccess<T>(private val success: (T?) -> Unit) : Consumer<HiResult<DeviceRoomResponse>> {
    override fun accept(result: HiResult<DeviceRoomResponse>) {
        success.invoke(result.response as T)
    }
}
