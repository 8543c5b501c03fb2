/*
 * Carries only a homeId and, unlike SaveRoomResponse, does not extend HiResponse.
 */
package com.zalmevik.juconnect.hismart.networks.request.home.model

data class SaveHomeResponse(val homeId: Int)
