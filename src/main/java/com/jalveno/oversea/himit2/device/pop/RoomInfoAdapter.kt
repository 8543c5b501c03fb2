/*
 * Binds each RoomInfo to a list row through BaseQuickAdapter, which creates the holders and calls
 * convert for each shown item with the row layout passed to the constructor.
 */
package com.jalveno.oversea.himit2.device.pop

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalveno.oversea.himit2.device.R
import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomInfo

/**
 * Rooms of a floor as a list of names.
 */
class RoomInfoAdapter(layoutId: Int, data: MutableList<RoomInfo>) :
    BaseQuickAdapter<RoomInfo, BaseViewHolder>(layoutId, data) {

    override fun convert(holder: BaseViewHolder, item: RoomInfo) {
        holder.setText(R.id.tvText, item.roomName)
    }
}
