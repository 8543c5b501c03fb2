/*
 * Adapter for inner device rows. convert picks a display name and a type icon from the nick name
 * and the dash-separated deviceId, then writes the name last.
 */
package com.jalveno.oversea.himit2.device.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmevik.juconnect.hismart.networks.request.device.model.Inner
import com.jalveno.oversea.himit2.device.R

//子设备列表
class InnerDeviceListAdapter(deviceList: ArrayList<Inner>, layoutId: Int) :
    BaseQuickAdapter<Inner, BaseViewHolder>(layoutId, deviceList) {
    override fun convert(holder: BaseViewHolder, item: Inner) {
        // The nick name wins. When it is empty, a four-part id like "x-1-y-z" gives "y-z".
        // Otherwise the empty or null nick name is written as it is.
        var deviceName = item.deviceNickName
        // Any exception while parsing is printed and skipped. Whatever name was chosen before the
        // failure is still written below.
        try {
            val listString : List<String> = item.deviceId.split("-")
            if (TextUtils.isEmpty(deviceName)){
                if (listString.size == 4){
                    deviceName = listString[2] +"-"+ listString[3]
                }
            }
            // The icon is set only for four-part ids whose second part is "2" (hydronic) or "1"
            // (air); other ids show the default ic_himit.
            holder.setImageResource(R.id.ivHimit,R.mipmap.ic_himit)
            if (listString.size == 4){
                if (listString[1] == "2"){
                    holder.setImageResource(R.id.ivHimit,R.mipmap.ic_hydronic_module)
                }else if (listString[1] == "1"){
                    holder.setImageResource(R.id.ivHimit,R.mipmap.ic_default_air)
                }
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
        // This sits outside the try, so every row gets its name set even when parsing fails.
        holder.setText(R.id.tvDeviceName,deviceName)
    }
}
