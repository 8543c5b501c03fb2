/*
 * Carries a scene Condition together with floor, room and device names, all defaulting to empty.
 */
package com.jalveno.oversea.himit2.home.event

import com.zalmevik.juconnect.hismart.networks.request.scene.model.Condition

class ConditionEvent(
    var floorName: String = "",
    var roomName: String = "",
    var deviceName: String = "",
    var conditiom: Condition = Condition()
)
