package com.zalmevik.juconnect.hismart.networks.request.device.model

import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * Only floorId and customerDeviceInfo are var, so only they can be reassigned after construction.
 */
data class RoomInfo(
    val roomId: String,
    var floorId: String,
    val roomName: String,
    val roomDesc: String,
    var customerDeviceInfo: List<RoomDeviceInfo>
) : BaseNode() {
    // A room is a leaf in the node tree.
    override val childNode: MutableList<BaseNode>?
        get() = null
}
