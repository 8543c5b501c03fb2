/*
 * Extends HiResponse with a non-null list of Device objects for the status reply.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

class DeviceStatusResponse(
    // 设备在线和离线状态
    val devicesOnlineStatus: List<Device>
) : HiResponse()
