/*
 * Device entry of a request task; deviceId here is a Long, not a String.
 */
package com.zalmevik.juconnect.hismart.networks.request.scene.model.body

class DeviceList {
    var deviceId: Long = 0
    var roomId: Int = 0
    var sceneTaskId: Int = 0
    var wifiId: String? = null
}
