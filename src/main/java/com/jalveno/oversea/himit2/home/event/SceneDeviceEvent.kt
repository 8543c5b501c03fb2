/*
 * Carries a RoomDevice list, stored by reference rather than copied.
 */
package com.jalveno.oversea.himit2.home.event

import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomDevice

class SceneDeviceEvent(
    var roomDeviceList: ArrayList<RoomDevice>
)
