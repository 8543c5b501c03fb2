/*
 * Returns the roomId as the sole field of a response extending HiResponse.
 */
package com.zalmevik.juconnect.hismart.networks.request.home.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

data class SaveRoomResponse(val roomId: Int) : HiResponse()
