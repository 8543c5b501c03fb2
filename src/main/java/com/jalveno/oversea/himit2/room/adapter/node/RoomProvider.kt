/*
 * Draws the room rows of the floor tree and keeps one selected room shared by all room rows. A tap
 * toggles the row's CheckableLayout, stores or clears choseRoom, posts an EventRoomChange with the
 * room and a selection flag, and then redraws the whole list. The redraw lets convert uncheck
 * every other room. reset clears the selection and redraws in the same way.
 */
package com.jalveno.oversea.himit2.room.adapter.node

import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hi.common.view.CheckableLayout
import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomInfo
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.room.entity.EventRoomChange
import org.greenrobot.eventbus.EventBus

class RoomProvider: BaseNodeProvider() {

    /**
     * The single selected room, or null when none is selected. The != check in convert decides a
     * match through RoomInfo's equality.
     */
    var choseRoom:RoomInfo?=null
    override val itemViewType: Int
        get() = 1
    override val layoutId: Int
        get() = R.layout.item_node_room

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        item as RoomInfo
        helper.setText(R.id.tvRoomName, item.roomName)
        var checkedLayout = helper.getView<CheckableLayout>(R.id.root_layout)
        // Every row that does not match is set back to unchecked and gray, so a recycled view
        // never shows another room's check.
        if (choseRoom==null || choseRoom!=item){
            checkedLayout.setChecked(false)
            helper.setTextColor(R.id.tvRoomName, context.resources.getColor(R.color.color_text_gray_77878E))
        }else{
            checkedLayout.setChecked(true)
            helper.setTextColor(R.id.tvRoomName, context.resources.getColor(R.color.color_text_white_ffffffff))
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        var checkedLayout = helper.getView<CheckableLayout>(R.id.root_layout)
        // Toggling from unchecked selects this room and replaces any earlier choice. Toggling from
        // checked clears the selection.
        checkedLayout.toggle()
        if (checkedLayout.isChecked) {
            helper.setTextColor(R.id.tvRoomName, context.resources.getColor(R.color.color_text_white_ffffffff))
            choseRoom = getAdapter()?.data?.get(position) as RoomInfo
            EventBus.getDefault().post(EventRoomChange(choseRoom, true))
        }else{
            helper.setTextColor(R.id.tvRoomName, context.resources.getColor(R.color.color_text_gray_77878E))
            choseRoom = null
            // When a room is unchecked, the event carries a null room and false.
            EventBus.getDefault().post(EventRoomChange(choseRoom, false))
        }
        // The whole list is redrawn because the previously selected room may sit in another row,
        // and only convert clears its check there.
        getAdapter()?.notifyDataSetChanged()
    }

    /**
     * Called through FloorSectionAdapter.reset. It posts no EventRoomChange, so subscribers are
     * not told the selection was cleared.
     */
    fun reset() {
        choseRoom = null
        getAdapter()?.notifyDataSetChanged()
    }
}
