/*
 * Command entry of a request task; cmdType and cmdValue start null.
 */
package com.zalmevik.juconnect.hismart.networks.request.scene.model.body

class CmdList {
    var cmdType: String? = null
    var cmdValue: String? = null
    var sceneTaskId: Int = 0
}
