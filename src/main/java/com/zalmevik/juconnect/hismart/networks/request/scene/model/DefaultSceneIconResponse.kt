package com.zalmevik.juconnect.hismart.networks.request.scene.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

/**
 * This extends HiResponse from the model package, not the networks.request one.
 */
data class DefaultSceneIconResponse(
    val data: List<SceneIcon>
) : HiResponse()
