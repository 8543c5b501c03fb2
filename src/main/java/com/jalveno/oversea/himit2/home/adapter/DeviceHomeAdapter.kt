/*
 * Binds each DeviceBean to a home tile that shows its name, count and picture.
 */
package com.jalveno.oversea.himit2.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.mvp.model.bean.DeviceBean

class DeviceHomeAdapter(deviceList: ArrayList<DeviceBean> ,layoutId:Int) : BaseQuickAdapter<DeviceBean, BaseViewHolder>(layoutId,deviceList){
    override fun convert(holder: BaseViewHolder, item: DeviceBean) {
        holder.setText(R.id.tvDeviceName,item.name)
        // num is turned into text first, because setText given a bare Int reads it as a string
        // resource id.
        holder.setText(R.id.tvDeviceNum,item.num.toString())
        holder.setImageResource(R.id.ivDevice,item.devicePicture)
    }
}
