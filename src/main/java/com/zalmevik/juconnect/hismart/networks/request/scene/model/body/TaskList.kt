/*
 * Task entry in JsonRootBean.taskList; its cmdList and deviceList start null.
 */
package com.zalmevik.juconnect.hismart.networks.request.scene.model.body

class TaskList {
    var cmdList: List<CmdList>? = null
    var deviceList: List<DeviceList>? = null
    var sceneId: Int = 0
    var sceneTaskId: Int = 0
    var sceneTaskName: String? = null
}
