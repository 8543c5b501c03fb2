/*
 * Response payload for the room list, holding the returned rooms.
 */
package com.zalmevik.juconnect.hismart.networks.request.home.model

import com.zalmevik.juconnect.hismart.networks.request.HiResponse

data class FloorRoomResponse(val roomList: List<Room>):HiResponse()
