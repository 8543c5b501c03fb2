/*
 * Search result adapter. Each row shows the nick name or "Unnamed", a tag and an icon parsed from
 * the dash-separated deviceId, and a light icon that follows isControl.
 */
package com.jalveno.oversea.himit2.device.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmevik.juconnect.hismart.networks.request.device.model.SubDeviceInfo
import com.jalveno.oversea.himit2.device.R

class DeviceSeachAdapter(deviceList: ArrayList<SubDeviceInfo>, layoutId: Int) :
    BaseQuickAdapter<SubDeviceInfo, BaseViewHolder>(layoutId, deviceList) {

    override fun convert(holder: BaseViewHolder, item: SubDeviceInfo) {
        if (item.deviceNickName.isNullOrEmpty()){
            holder.setText(R.id.tvDeviceName,"Unnamed")
        }else{
            holder.setText(R.id.tvDeviceName,item.deviceNickName)
        }
        // A four-part id such as "a-2-b-c" gives the tag "b-c" and the hydronic icon, because part
        // 1 is "2". Ids with any other number of parts show the full id as the tag. getOrNull
        // keeps ids without a dash from throwing and gives them the air icon.
        val listString : List<String> = item.deviceId.split("-")
        if (listString.size == 4){
            holder.setText(R.id.tvDeviceTag,listString[2] +"-"+ listString[3])
        }else{
            holder.setText(R.id.tvDeviceTag,item.deviceId)
        }
        if (listString.getOrNull(1) == "2"){
            holder.setImageResource(R.id.device_image,R.mipmap.ic_hydronic_module)
        }else{
            holder.setImageResource(R.id.device_image,R.mipmap.ic_default_air)
        }
        // Both branches above always set the text and image, so recycled rows never keep the
        // previous device's values.
        holder.setVisible(R.id.ivDeviceLight,item.isControl)
    }
}
