package com.zalmevik.juconnect.hismart.networks.request.device.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

/**
 * @desc 电量查询结果响应
 */
data class PowerConsumptionResponse(
    val powerConsumptionList: List<PowerConsumption>
) : HiResponse()
