package com.jalveno.oversea.himit2.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalveno.oversea.himit2.R

/**
 * Weekday labels of the weekly timing page; each row shows one day name.
 */
class AutoWeekListAdapter(layoutResId: Int, data: ArrayList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tvDay, item)
    }
}
