/*
 * Holds a list of image strings in a response type that extends HiResponse.
 */
package com.zalmevik.juconnect.hismart.networks.request.home.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

data class ImageListResponse(
    val preImageList: List<String>
) : HiResponse()
