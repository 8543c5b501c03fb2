package com.zalmevik.juconnect.hismart.networks.request.log.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

/**
 * One page of app_log_get; logDAta (sic) is null when the page is empty.
 */
class LogPageResponse(
    val total: Int = 0,
    val logDAta: List<AppLog>? = null
) : HiResponse()
