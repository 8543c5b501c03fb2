package com.zalmevik.juconnect.hismart.networks.request.device.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

/**
 * The energy consumption factor of each controller of a home.
 */
class CoefficientDeviceResponse(val consumptionFactorList: List<ConsumptionFactor>? = null) : HiResponse()
