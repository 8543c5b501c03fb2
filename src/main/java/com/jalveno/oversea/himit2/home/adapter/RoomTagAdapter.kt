/*
 * Shows room tag strings as checkable chips on top of MultipleAdapter. When a check change is
 * reported, the chip's root layout and text color are updated, and the current selection is posted
 * on the default EventBus as a TagNumEvent.
 */
package com.jalveno.oversea.himit2.home.adapter

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hi.common.view.CheckableLayout
import com.hi.common.view.recyclerview.adapter.MultipleAdapter
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.home.event.TagNumEvent
import org.greenrobot.eventbus.EventBus

class RoomTagAdapter(type: Int, dataList: ArrayList<String>, layoutId: Int) :
    MultipleAdapter<String>(type, layoutId, dataList) {
    /**
     * Checked chips get white text and unchecked ones dark text; the event is posted on every
     * call, checked or not, carrying the result of getCheckData().
     */
    override fun delAutoItemState(holder: BaseViewHolder, isChecked: Boolean, position: Int) {
        holder.getView<CheckableLayout>(R.id.root_layout)?.isChecked = isChecked

        if (isChecked) {
            holder.getView<TextView>(R.id.tv_room_tag_name)?.setTextColor(context.resources.getColor(R.color.color_text_white_ffffffff))
        } else {
            holder.getView<TextView>(R.id.tv_room_tag_name)?.setTextColor(context.resources.getColor(R.color.color_text_black_001A25))
        }
        EventBus.getDefault().post(TagNumEvent(getCheckData()))//选择tag个数改变

    }

    override fun convert(holder: BaseViewHolder, item: String) {

            holder.setText(R.id.tv_room_tag_name, item)
    }

}
