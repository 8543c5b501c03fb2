/*
 * Mutable scene request body holding scene settings, an optional trigger condition and a list of
 * TaskList entries, each a separate plain class.
 */
package com.zalmevik.juconnect.hismart.networks.request.scene.model.body

class JsonRootBean {
    var delTaskMap: String? = null
    var executionCycle: Int = 0
    var executionDate: String? = null
    var executionTime: String? = null
    var groupId: String? = null
    var regularUse: Int = 0
    var sceneIconId: String? = null
    /**
     * sceneId is an Int here, while Task ids are strings.
     */
    var sceneId: Int = 0
    var sceneName: String? = null
    var sceneTrigCondition: SceneTrigCondition? = null
    var sceneType: Int = 0
    var sign: String? = null
    var status: Int = 0
    var taskList: List<TaskList>? = null
    var timezone: String? = null
}
