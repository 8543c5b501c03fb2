/*
 * Holds a room id and a device count, starting as empty and zero.
 */
package com.jalveno.oversea.himit2.mine.bean

class ControlRoomBean {
    var roomId: String = ""
    var roomDeviceNum: Int = 0
}
