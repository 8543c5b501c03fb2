/*
 * Pairs a FloorInfo with a mutable isDelete flag; the class body is empty.
 */
package com.jalveno.oversea.himit2.room.event

import com.zalmevik.juconnect.hismart.networks.request.device.model.FloorInfo

class FloorEditEvent(var isDelete:Boolean,var floor: FloorInfo) {
}
