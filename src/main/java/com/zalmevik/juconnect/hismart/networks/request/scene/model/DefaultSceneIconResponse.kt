package com.zalmevik.juconnect.hismart.networks.request.scene.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

/**
 * This extends HiResponse from the networks.request package, not the model one.
 */
data class DefaultSceneIconResponse(
    val data: List<SceneIcon>
) : HiResponse()
