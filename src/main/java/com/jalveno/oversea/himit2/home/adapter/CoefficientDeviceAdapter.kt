/*
 * Renders each ConsumptionFactor as one list row: the controller name goes in the nickname view,
 * and a type and voltage line built from string resources goes in the second text view.
 */
package com.jalveno.oversea.himit2.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hi.base.R
import com.zalmevik.juconnect.hismart.networks.request.device.model.ConsumptionFactor

/**
 * toMutableList copies the given list, so later changes to the caller's list do not reach this
 * adapter. A null list is passed to the base adapter as null.
 */
class CoefficientDeviceAdapter(layoutResId: Int, data: List<ConsumptionFactor>?) : BaseQuickAdapter<ConsumptionFactor, BaseViewHolder>(layoutResId, data?.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: ConsumptionFactor) {
        holder.setText(R.id.tvDeviceNickName,item.controllerName)
        // Only types 1 and 2 write type text into text2; any other type clears text2.
        when(item.deviceType){
            1->{
                holder.setText(R.id.text2,"Type:"+context.getString(com.jalveno.oversea.himit2.R.string.top_wind)+"  "+context.getString(com.jalveno.oversea.himit2.R.string.voltage)+item.voltage)
            }
            2->{
                holder.setText(R.id.text2,"Type:"+context.getString(com.jalveno.oversea.himit2.R.string.side_wind)+"  "+context.getString(com.jalveno.oversea.himit2.R.string.voltage)+item.voltage)
            }
            else->{
                holder.setText(R.id.text2,"")
            }
        }

    }
}
