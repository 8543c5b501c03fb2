/*
 * Device list adapter. convert writes each row's name and type icon. onBindViewHolder then shows a
 * marker icon only on the first row, and only when that device is bound.
 */
package com.jalveno.oversea.himit2.device.adapter

import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmevik.juconnect.hismart.networks.request.device.model.SubDeviceInfo
import com.jalveno.oversea.himit2.device.R

class DeviceListAdapter(deviceList: ArrayList<SubDeviceInfo>, layoutId: Int) : BaseQuickAdapter<SubDeviceInfo, BaseViewHolder>(layoutId,deviceList){
    override fun convert(holder: BaseViewHolder, item: SubDeviceInfo) {
        // StringUtils.isEmpty treats null as empty. A missing nick name falls back to
        // systemNum-addressNum, so 2 and 15 give "2-15".
        if (StringUtils.isEmpty(item.deviceNickName)){
            holder.setText(R.id.tvDeviceName,"${item.systemNum}-${item.addressNum}")
        }else{
            holder.setText(R.id.tvDeviceName,item.deviceNickName)
        }
        // Type code "1" sets the air icon and "2" the hydronic one; any other code shows the
        // default ic_himit.
        if (item.deviceTypeCode == "1"){
            holder.getView<ImageView>(R.id.ivHimit).setImageResource(R.mipmap.ic_default_air)
        }
        if (item.deviceTypeCode == "2"){
            holder.getView<ImageView>(R.id.ivHimit).setImageResource(R.mipmap.ic_hydronic_module)
        }
        if (item.deviceTypeCode != "1" && item.deviceTypeCode != "2"){
            holder.getView<ImageView>(R.id.ivHimit).setImageResource(R.mipmap.ic_himit)
        }



    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // This runs after super, which calls convert, so the marker visibility is settled here.
        // isBind must equal 1 exactly. Every other case uses INVISIBLE, which keeps the icon's
        // space so rows stay aligned and resets recycled views.
        if (position == 0 && data[position].isBind == 1){
            holder.getView<ImageView>(R.id.ivDevice).visibility = View.VISIBLE
        }else{
            holder.getView<ImageView>(R.id.ivDevice).visibility = View.INVISIBLE
        }
    }

}
