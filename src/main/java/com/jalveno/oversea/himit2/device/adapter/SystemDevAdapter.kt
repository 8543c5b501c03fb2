/*
 * Binds system device rows: the outer system number with its inner device count, plus a meter
 * number and divider that appear only when a meter exists.
 */
package com.jalveno.oversea.himit2.device.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmevik.juconnect.hismart.networks.request.device.model.SystemDevInfo
import com.jalveno.oversea.himit2.device.R

import java.util.ArrayList

class SystemDevAdapter (systemDevlist:ArrayList<SystemDevInfo>,layoutId:Int):BaseQuickAdapter<SystemDevInfo, BaseViewHolder>(layoutId,systemDevlist) {
    override fun convert(holder: BaseViewHolder, item: SystemDevInfo) {
        // For example, outerSysNum 3 and innerDeviceCount 12 give "3 (12)".
        holder.setText(R.id.tvOuterNum,"${item.outerSysNum} (${item.innerDeviceCount})")
        // -1 means no meter; both views are hidden explicitly so a recycled row does not keep them
        // visible.
        if(item.meterSysNum!=-1){
            holder.setText(R.id.tvMeterNum,item.meterSysNum.toString())
            holder.setVisible(R.id.llMeter,true)
            holder.setVisible(R.id.dividerLine,true)
        }else{
            holder.setVisible(
                R.id.llMeter,false)
            holder.setVisible(
                R.id.dividerLine,false)
        }
    }
}
