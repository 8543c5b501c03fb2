package com.zalmevik.juconnect.hismart.networks.request.device.model

import com.zalmevik.juconnect.hismart.networks.request.home.model.Room
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Device
import java.io.Serializable

/**
 * A room with the devices chosen in it for a scene task or a member's control; allDeviceNum is how
 * many devices the room holds in all. An empty one (no room) stands for the "add" item. Rows are
 * told apart by identity (the list adapter finds its last row by indexOf).
 */
class RoomDevice(
    var room: Room? = null,
    var devices: ArrayList<Device> = ArrayList(),
    var allDeviceNum: Int = 0
) : Serializable
