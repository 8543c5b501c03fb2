/*
 * Shows rooms by name in a popup through MultipleAdapter, which takes a type value along with the
 * layout and list. convert writes only the name. The delAutoItemState override is given a checked
 * flag for a position and sets both the row's CheckableLayout and the name colour.
 */
package com.jalveno.oversea.himit2.room.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hi.common.view.CheckableLayout
import com.hi.common.view.recyclerview.adapter.MultipleAdapter
import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomInfo
import com.jalveno.oversea.himit2.R

class PopShowRoomAdapter (type: Int, layoutResId: Int, data: ArrayList<RoomInfo>) :
        MultipleAdapter<RoomInfo>(type, layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: RoomInfo) {
        holder.setText(R.id.tvRoomName, item.roomName)
    }

    override fun delAutoItemState(holder: BaseViewHolder, isChecked: Boolean, position: Int) {
        val checkedLayout = holder.getView<CheckableLayout>(R.id.root_layout)
        checkedLayout?.setChecked(isChecked)
        // Checked rows get white text and unchecked rows get gray text, so the text matches the
        // layout's checked state.
        if (isChecked) {
            holder.setTextColor(R.id.tvRoomName, context.resources.getColor(R.color.color_text_white_ffffffff))
        } else {
            holder.setTextColor(R.id.tvRoomName, context.resources.getColor(R.color.color_text_gray_77878E))
        }
    }
}
