/*
 * Reduces an online-status result to its devicesOnlineStatus list and always calls success with a
 * non-null list.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.networks.request.device.model.Device
import com.zalmevik.juconnect.hismart.networks.request.device.model.DeviceStatusResponse
import io.reactivex.functions.Consumer

internal class DeviceServiceImplQueryDeviceOnlineSuccess<T>(private val success: (T?) -> Unit) : Consumer<HiResult<DeviceStatusResponse>?> {
    override fun accept(t: HiResult<DeviceStatusResponse>?) {
        // A null t, response or devicesOnlineStatus each yield an empty list, e.g. t = null calls
        // success(emptyList()).
        val result = t?.response?.devicesOnlineStatus ?: emptyList<Device>()
        success.invoke(result as T)
    }
}
