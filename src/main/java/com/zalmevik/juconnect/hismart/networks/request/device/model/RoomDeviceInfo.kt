/*
 * Mutable, Serializable record tying one device to its home, floor and room; fields start at zero,
 * empty or false.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model

import java.io.Serializable

class RoomDeviceInfo : Serializable {

    var bindId = 0

    var deviceId = ""

    var deviceNickName = ""

    var wifiId = ""

    /**
     * Starts at 2, unlike every other numeric field here.
     */
    var onLineStatus: Int = 2

    var deviceImgId = 0

    var roomId = 0

    var homeId = 0
    var floorId = 0

    var deviceType = 0

    var roomDeviceTotalNum: Int = 0

    var homeName = ""
    var floorName = ""
    var rooName = ""

    var isDelete = false

    var isSelected = false

}
