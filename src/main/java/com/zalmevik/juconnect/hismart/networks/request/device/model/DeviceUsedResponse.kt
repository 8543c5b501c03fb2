/*
 * Extends HiResponse with one mutable int flag; the field comment gives its values.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

data class DeviceUsedResponse(
    // commonUsed 是否归属为常用设备:0-非常用;1-常用
    var commonUsed: Int,
) : HiResponse()
