/*
 * Shows day labels in a multiple-choice list, whose checked state MultipleAdapter drives through
 * delAutoItemState.
 */
package com.jalveno.oversea.himit2.home.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hi.common.view.CheckableLayout
import com.hi.common.view.recyclerview.RecycleviewType
import com.hi.common.view.recyclerview.adapter.MultipleAdapter
import com.jalveno.oversea.himit2.R

class DaysAdapter(dataList: ArrayList<String>, layoutId: Int) : MultipleAdapter<String>(RecycleviewType.multiple, layoutId, dataList) {
    override fun delAutoItemState(holder: BaseViewHolder, isChecked: Boolean, position: Int) {
        // The checked state lives only on root_layout. convert sets the text and never touches
        // this state, so the two hooks stay independent.
        holder.getView<CheckableLayout>(R.id.root_layout)?.isChecked = isChecked
    }

    override fun convert(holder: BaseViewHolder, data: String) {
        holder.setText(R.id.tvDay, data)
    }
}
