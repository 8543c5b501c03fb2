package com.zalmevik.juconnect.hismart.networks.request.aftersale.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

/**
 * One online repair request as get_deviceFaultInfo returns it; null when the cloud has none.
 */
class RepairInfoResponse(var repairInfo: RepairInfo? = null) : HiResponse()
