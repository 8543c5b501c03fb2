/*
 * Pairs an optional RoomInfo with an isCheck flag that defaults to true.
 */
package com.jalveno.oversea.himit2.room.entity

import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomInfo

class EventRoomChange(
    var roomInfo: RoomInfo? = null,
    var isCheck: Boolean = true
)
