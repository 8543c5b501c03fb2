/*
 * Lists floors by name in a popup and highlights the row whose floor id, as text, equals
 * UserUtil.getCurrentFloorId(). convert writes only the name. onBindViewHolder runs the base
 * binding first and then sets the highlight or the plain colours, so each row gets its colours
 * again every time it is bound.
 */
package com.jalveno.oversea.himit2.room.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hi.base.UserUtil
import com.zalmevik.juconnect.hismart.networks.request.device.model.FloorInfo
import com.jalveno.oversea.himit2.R

class PopFloorAdapter (layoutResId: Int, data: MutableList<FloorInfo>?) :
        BaseQuickAdapter<FloorInfo, BaseViewHolder>(layoutResId, data) {

    private var checkPos: Int = 0

    override fun convert(holder: BaseViewHolder, item: FloorInfo) {
        holder.setText(R.id.pop_single_chose_tv, item.floorName)
    }

    /**
     * Both branches set the background and the text colour, so a recycled view never keeps the
     * highlight from an earlier row.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The id is compared through its toString() text. For example, id 3 matches only when the
        // current floor id is "3", and a null id becomes the text "null".
        data[position]?.floorId.toString().apply {
            if (this == UserUtil.getCurrentFloorId()) {
                holder.getView<TextView>(R.id.pop_single_chose_tv).setBackgroundColor(context.resources.getColor(R.color.pop_dialog_confirm_color))
                holder.getView<TextView>(R.id.pop_single_chose_tv).setTextColor(context.resources.getColor(R.color.color_text_white_ffffffff))
            } else {
                holder.getView<TextView>(R.id.pop_single_chose_tv).setBackgroundColor(context.resources.getColor(R.color.color_bg_white_ffffff))
                holder.getView<TextView>(R.id.pop_single_chose_tv).setTextColor(context.resources.getColor(R.color.color_text_gray_77878E))
            }
        }
    }
}
