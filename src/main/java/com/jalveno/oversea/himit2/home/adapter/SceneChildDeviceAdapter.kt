package com.jalveno.oversea.himit2.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Device
import com.jalveno.oversea.himit2.R

/**
 * One row per device a scene's tasks act on: its room and its device id.
 */
class SceneChildDeviceAdapter(layoutResId: Int, data: ArrayList<Device>) :
    BaseQuickAdapter<Device, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: Device) {
        holder.setText(R.id.tvRoomName, item.roomName)
        holder.setText(R.id.tvDeviceName, item.deviceId)
    }
}
