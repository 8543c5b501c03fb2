/*
 * Shows the rooms chosen for a scene task, each with its name and a selected-of-total device
 * count, and keeps the final row as an add button. Every view's visibility is set in both branches
 * because recycled rows can switch between the two roles.
 */
package com.jalveno.oversea.himit2.home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hi.common.view.recyclerview.RecycleviewType
import com.hi.common.view.recyclerview.adapter.MultipleAdapter
import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomDevice
import com.jalveno.oversea.himit2.R

class SceneTaskRoomInfoAdapter(dataList: ArrayList<RoomDevice>, layoutId: Int) :
    MultipleAdapter<RoomDevice>(RecycleviewType.multiple, layoutId, dataList) {

    override fun convert(holder: BaseViewHolder, item: RoomDevice) {
        // The last item only shows the add button
        if (getItemPosition(item) == itemCount - 1) {
            holder.getView<TextView>(R.id.tvTaskRoomName)?.visibility = View.INVISIBLE
            holder.getView<TextView>(R.id.tvTaskRoomNum)?.visibility = View.INVISIBLE
            holder.getView<ImageView>(R.id.ivAdd)?.visibility = View.VISIBLE
            holder.getView<ImageView>(R.id.ivDeleteX)?.visibility = View.INVISIBLE
        } else {
            holder.getView<TextView>(R.id.tvTaskRoomName)?.visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tvTaskRoomNum)?.visibility = View.VISIBLE
            holder.getView<ImageView>(R.id.ivDeleteX)?.visibility = View.VISIBLE
            holder.getView<ImageView>(R.id.ivAdd)?.visibility = View.INVISIBLE
            // With no room name, setText is skipped and the row keeps whatever name it showed
            // before.
            item.room?.roomName?.let { name ->
                holder.setText(R.id.tvTaskRoomName, name)
            }
            // The selected count is capped at allDeviceNum: with 5 devices and allDeviceNum 3 the
            // text reads A total of 3/3, and with 2 devices it reads A total of 2/3.
            if (item.devices.size > item.allDeviceNum) {
                holder.setText(R.id.tvTaskRoomNum, "A total of ${item.allDeviceNum}/${item.allDeviceNum}")
            } else {
                holder.setText(R.id.tvTaskRoomNum, "A total of ${item.devices.size}/${item.allDeviceNum}")
            }
        }
    }

    override fun delAutoItemState(holder: BaseViewHolder, isChecked: Boolean, position: Int) {

    }
}
