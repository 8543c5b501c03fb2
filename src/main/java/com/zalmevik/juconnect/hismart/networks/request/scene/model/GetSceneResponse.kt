/*
 * A HiResponse that carries nullable scene Data, so callers must handle a missing data field.
 */
package com.zalmevik.juconnect.hismart.networks.request.scene.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

data class GetSceneResponse(
    val data: Data?
) : HiResponse()
