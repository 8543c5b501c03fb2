/*
 * Single-select list adapter for Mode items: convert draws each mode's image and tag, and
 * delAutoItemState copies the isChecked value it is given onto the row's CheckableLayout.
 */
package com.jalveno.oversea.himit2.device.pop

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hi.common.view.CheckableLayout
import com.hi.common.view.recyclerview.RecycleviewType
import com.hi.common.view.recyclerview.adapter.MultipleAdapter
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.config.Mode

/**
 * data!! throws NullPointerException at construction when the list is null, so callers must pass a
 * list, even an empty one.
 */
class PopDeviceModeAdapter(
    layoutResId: Int,
    data: ArrayList<Mode>?
) : MultipleAdapter<Mode>(RecycleviewType.single, layoutResId, data!!) {

    override fun convert(holder: BaseViewHolder, item: Mode) {
        holder.setImageDrawable(R.id.ivModeImg, context.resources.getDrawable(item.img))
        holder.setText(R.id.tvModeName, item.modeTag)
    }

    override fun delAutoItemState(holder: BaseViewHolder, isChecked: Boolean, position: Int) {
        holder.getView<CheckableLayout>(R.id.check).isChecked = isChecked
    }

}
