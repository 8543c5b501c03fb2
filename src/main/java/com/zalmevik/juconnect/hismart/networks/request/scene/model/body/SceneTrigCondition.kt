/*
 * Trigger condition held by JsonRootBean; numeric fields default to 0 and string ids to null.
 */
package com.zalmevik.juconnect.hismart.networks.request.scene.model.body

class SceneTrigCondition {
    var deviceId: String? = null
    var operateType: Int = 0
    var roomId: Int = 0
    var sceneConditionId: Int = 0
    var sceneId: Int = 0
    var statusParamValue: Int = 0
    var statusValue: Int = 0
    var wifiId: String? = null
}
