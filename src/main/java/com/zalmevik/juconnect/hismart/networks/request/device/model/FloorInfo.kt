package com.zalmevik.juconnect.hismart.networks.request.device.model

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * RoomInfo must be a BaseNode; additions to childNode are lost because roomInfoList never changes.
 */
open class FloorInfo (val floorId: String, val floorName: String, val roomInfoList:List<RoomInfo> )
    : BaseExpandNode() {
    // A fresh mutable copy of the rooms, used as this floor's child nodes
    override val childNode: MutableList<BaseNode>?
        get() = roomInfoList.toMutableList<BaseNode>()
}
