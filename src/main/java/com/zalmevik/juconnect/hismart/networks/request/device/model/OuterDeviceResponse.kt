package com.zalmevik.juconnect.hismart.networks.request.device.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

/**
 * @desc 查询户外机别名关系
 */
data class OuterDeviceResponse (
    val sysDeviceMoreInfos: List<SysDeviceMore>,
):HiResponse()
