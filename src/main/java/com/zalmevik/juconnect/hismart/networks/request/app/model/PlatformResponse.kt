/*
 * A cloud reply that carries one platform id, null by default.
 */
package com.zalmevik.juconnect.hismart.networks.request.app.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

class PlatformResponse(val platformId: String? = null) : HiResponse()
