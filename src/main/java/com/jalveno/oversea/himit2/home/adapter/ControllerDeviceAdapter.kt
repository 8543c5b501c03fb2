/*
 * Renders each OutAirDeviceInfo as a row holding its controller name and its saveEnergy setting,
 * with 0 shown as the standard mode text.
 */
package com.jalveno.oversea.himit2.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hi.base.R
import com.zalmevik.juconnect.hismart.networks.request.device.model.OutAirDeviceInfo

class ControllerDeviceAdapter(layoutResId: Int, data: List<OutAirDeviceInfo>?) : BaseQuickAdapter<OutAirDeviceInfo, BaseViewHolder>(layoutResId, data?.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: OutAirDeviceInfo) {
        holder.setText(R.id.tvDeviceNickName, item.controllerName)
        if (item.saveEnergy == 0){
            holder.setText(R.id.text2, context.getString(com.jalveno.oversea.himit2.R.string.standard_mode))
        }else{
            // Any nonzero saveEnergy appears as its bare number, so a value of 3 shows as "3" with
            // no label or unit.
            holder.setText(R.id.text2, item.saveEnergy.toString())
        }
    }
}
