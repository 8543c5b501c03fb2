/*
 * Binds each Device in the list to one row of the given layout, copying its device name, user name
 * and address into three text views.
 */
package com.jalveno.oversea.himit2.mine.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmevik.juconnect.hismart.networks.request.home.model.Device
import com.jalveno.oversea.himit2.mine.R

/**
 * The list passed in becomes the base adapter's data, and layoutId is the row layout used for
 * every item.
 */
class DeviceAdapter(dataList: ArrayList<Device>, layoutId: Int) :
    BaseQuickAdapter<Device, BaseViewHolder>(layoutId, dataList) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: Device) {
        holder.setText(R.id.tv_device, item.deviceName)
        holder.setText(R.id.tv_user_name, item.userName)
        holder.setText(R.id.tv_address, item.address)
    }

}
