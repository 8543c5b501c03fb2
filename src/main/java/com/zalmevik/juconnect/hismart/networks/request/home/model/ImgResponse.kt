/*
 * Holds a single image URL string in a response type extending HiResponse.
 */
package com.zalmevik.juconnect.hismart.networks.request.home.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

data class ImgResponse(
    val homeImgUrl: String
) : HiResponse()
