/*
 * Shows each floor's name in a row and passes a tap on that row's delete icon to one registered
 * callback, handing over the floor the row was bound to.
 */
package com.jalveno.oversea.himit2.room.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.core.listener.IItemCallback
import com.zalmevik.juconnect.hismart.networks.request.home.model.Floor
import com.jalveno.oversea.himit2.R

class FloorDeleteAdapter(dataList: ArrayList<Floor>?, layoutId: Int) : BaseQuickAdapter<Floor, BaseViewHolder>(layoutId, dataList) {

    /**
     * Receives delete taps. It stays null until setOnIItemCallback is called, and while it is null
     * taps do nothing. The `in Floor` type also accepts callbacks written for a supertype of
     * Floor.
     */
    private var mOnIItemCallback: IItemCallback<in Floor>? = null

    override fun convert(holder: BaseViewHolder, item: Floor) {
        holder.setText(R.id.tv_floor_name, item.floorName)
        holder.getView<View>(R.id.iv_floor_delete).singleClickListener {
            mOnIItemCallback?.accept(item)
        }
    }

    fun setOnIItemCallback(listener: IItemCallback<in Floor>?) {
        mOnIItemCallback = listener
    }
}
