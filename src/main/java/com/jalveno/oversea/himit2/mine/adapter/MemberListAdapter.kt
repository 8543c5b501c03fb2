/*
 * Binds each Member to a row with the member's name, an admin badge, and counts of rooms,
 * air-conditioner devices and water devices, showing each count and its icon only when it is above
 * zero.
 */
package com.jalveno.oversea.himit2.mine.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmevik.juconnect.hismart.networks.request.home.model.Member
import com.jalveno.oversea.himit2.mine.R

class MemberListAdapter(dataList: ArrayList<Member>, layoutId: Int) :
    BaseQuickAdapter<Member, BaseViewHolder>(layoutId, dataList) {


    override fun convert(holder: BaseViewHolder, data: Member) {

        holder.setText(R.id.tvName, data.customerName)
        // Only isAdmin == 1 shows the badge; INVISIBLE keeps its space so names line up across
        // rows.
        if (data.isAdmin == 1) {
            holder.getView<ImageView>(R.id.ivIsAdmin).visibility = View.VISIBLE
        } else {
            holder.getView<ImageView>(R.id.ivIsAdmin).visibility = View.INVISIBLE
        }

        holder.setText(R.id.tvRoomNum, data.roomNum.toString())
        holder.setText(R.id.tvAirNum, data.airconDeviceNum.toString())
        holder.setText(R.id.tvWaterNum, data.waterDeviceNum.toString())
        // The room icon uses INVISIBLE when the count is zero, while the other icons and all
        // counts collapse with GONE through getIconVisible.
        holder.getView<ImageView>(R.id.ivRoomIcon).visibility =
            if (data.roomNum > 0) View.VISIBLE else View.INVISIBLE
        holder.getView<ImageView>(R.id.ivAir).visibility = getIconVisible(data.airconDeviceNum)
        holder.getView<ImageView>(R.id.ivWater).visibility = getIconVisible(data.waterDeviceNum)
        // Passing 0 means the pump icon and pump count are hidden on every row.
        holder.getView<ImageView>(R.id.ivPump).visibility = getIconVisible(0)

        holder.getView<TextView>(R.id.tvRoomNum).visibility = getIconVisible(data.roomNum)
        holder.getView<TextView>(R.id.tvAirNum).visibility = getIconVisible(data.airconDeviceNum)
        holder.getView<TextView>(R.id.tvWaterNum).visibility = getIconVisible(data.waterDeviceNum)
        holder.getView<TextView>(R.id.tvPumpNum).visibility = getIconVisible(0)

    }


    /**
     * Maps a count to visibility: 3 gives VISIBLE, while 0 or any negative value gives GONE.
     */
    fun getIconVisible(num: Int): Int {
        return if (num > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

}
