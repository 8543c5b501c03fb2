/*
 * Renders floors and their rooms as one expandable list. Floor rows go to FloorProvider at full
 * span and room rows go to RoomProvider.
 */
package com.jalveno.oversea.himit2.room.adapter.node

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.zalmevik.juconnect.hismart.networks.request.device.model.FloorInfo
import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomInfo

class FloorSectionAdapter : BaseNodeAdapter(){

    init {
        addFullSpanNodeProvider(FloorProvider())
        addNodeProvider(RoomProvider())
    }

    /**
     * Returned types must equal the providers' itemViewType values: FloorInfo gives 0 and RoomInfo
     * gives 1. Any other node gives -1, which no registered provider declares.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        data[position].apply {
            when(this) {
                is FloorInfo -> return 0
                is RoomInfo -> return 1
            }
        }
        return -1
    }

    /**
     * Clears the room selection through the provider registered for type 1. The cast relies on
     * init having registered RoomProvider for that type.
     */
    fun reset(){
        (getItemProvider(1) as RoomProvider).let {
            it.reset()
        }
    }
}
