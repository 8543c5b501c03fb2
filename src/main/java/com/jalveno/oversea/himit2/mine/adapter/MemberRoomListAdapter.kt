/*
 * Lists a member's rooms with their names and device counts, hiding each row's delete area when
 * the adapter was built with isAdmin equal to 1.
 */
package com.jalveno.oversea.himit2.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomInfo
import com.jalveno.oversea.himit2.mine.R

class MemberRoomListAdapter(dataList: ArrayList<RoomInfo>, layoutId: Int,isAdmin :Int) : BaseQuickAdapter<RoomInfo, BaseViewHolder>(layoutId, dataList) {
  /**
   * Mutable and read on every bind, so a change shows on rows bound after it.
   */
  var  isAdmin:Int =isAdmin

    override fun convert(holder: BaseViewHolder, item: RoomInfo) {
        holder.setText(R.id.tvRoomInfo, item.roomName)
        // The count is the size of customerDeviceInfo, so two entries read "2 device(s)".
        holder.setText(R.id.tvRoomDeviceNum, item.customerDeviceInfo.size.toString()+" device(s)")
        // When isAdmin is not 1 no visibility call is made, so the delete area keeps whatever
        // state the layout or an earlier bind gave it.
        if(isAdmin==1){
            holder.setGone(R.id.deleteLayout,true)
        }
    }

}
