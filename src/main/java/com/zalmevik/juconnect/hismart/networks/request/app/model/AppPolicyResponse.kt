package com.zalmevik.juconnect.hismart.networks.request.app.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

/**
 * forcedUpdate: 0 the app is up to date, 1 an update is forced, 2 an update is offered.
 */
class AppPolicyResponse(var forcedUpdate: Int = 0) : HiResponse()
