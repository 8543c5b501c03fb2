/*
 * Declares three POST calls to the himit-dshd service that query device online status, read device
 * properties and send commands; each sends a caller-built RequestBody and returns a lazily started
 * Flowable of HiResult.
 */
package com.zalmevik.juconnect.hismart.networks.request.device

import com.zalmevik.juconnect.hismart.networks.request.HiResponse
import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.networks.request.device.model.DeviceStatusResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.SimpleDeviceDetail
import io.reactivex.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface DeviceControlApi {

    /**
     * Even these lookups use POST, so their query input goes in the body.
     */
    @POST(DEVICE_ONLINE_GET)
    fun queryDeviceOnline(@Body profile: RequestBody):Flowable<HiResult<DeviceStatusResponse>>

    @POST(DEVICE_PROPERTY_GET)
    fun queryDeviceProperty(@Body profile: RequestBody):Flowable<HiResult<SimpleDeviceDetail>>

    @POST(DEVICE_PROPERTY_SET)
    fun sendCommand(@Body profile: RequestBody):Flowable<HiResult<HiResponse>>

}
