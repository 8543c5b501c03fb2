/*
 * List adapter for child devices, where each row shows the device name and a category label.
 */
package com.jalveno.oversea.himit2.device.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmevik.juconnect.hismart.networks.request.device.model.ControlDeviceInfo
import com.jalveno.oversea.himit2.device.R

//子设备列表
class ChildrenDeviceAdapter(deviceList: MutableList<ControlDeviceInfo>, layoutId: Int) :
    BaseQuickAdapter<ControlDeviceInfo, BaseViewHolder>(layoutId, deviceList) {
    override fun convert(holder: BaseViewHolder, item: ControlDeviceInfo) {
        holder.setText(R.id.tvChildrenDeviceName, item.name)
        // Category 2 uses the external_machine_name template and category 4 uses meter_name, with
        // ### replaced by systemNum. For example, systemNum 3 turns "###" into "3". Any other
        // category writes an empty label, which also clears rows that are recycled.
        val deviceCode = when (item.deviceCategory) {
            2 -> context.getString(R.string.external_machine_name).replace("###", item.systemNum.toString())
            4 -> context.getString(R.string.meter_name).replace("###", item.systemNum.toString())
            else -> ""
        }
        holder.setText(R.id.tvAddressNum, deviceCode)
    }
}
