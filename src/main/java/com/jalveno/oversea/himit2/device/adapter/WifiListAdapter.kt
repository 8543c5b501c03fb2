package com.jalveno.oversea.himit2.device.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.wifi.connect.WiFiArr
import java.util.LinkedList

/**
 * The networks a controller sees, by name; a tap picks the one it should join.
 */
class WifiListAdapter(layoutId: Int, wifiList: LinkedList<WiFiArr>) :
    BaseQuickAdapter<WiFiArr, BaseViewHolder>(layoutId, wifiList) {

    override fun convert(holder: BaseViewHolder, item: WiFiArr) {
        holder.setText(R.id.tvWifiName, item.ssid)
    }
}
