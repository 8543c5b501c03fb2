/*
 * Shows Himit devices in a popup list by nickname and highlights the device whose wifiId matches
 * the stored energy Himit wifi id.
 */
package com.jalveno.oversea.himit2.mine.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hi.base.UserUtil
import com.hi.base.global.DoElse
import com.hi.base.global.NotDoElse
import com.zalmevik.juconnect.hismart.networks.request.device.model.HimitInfo
import com.jalveno.oversea.himit2.mine.R

class PopHimitAdapter(layoutResId: Int, data: MutableList<HimitInfo>?) :
    BaseQuickAdapter<HimitInfo, BaseViewHolder>(layoutResId, data) {
    private var checkPos = 0

    override fun convert(holder: BaseViewHolder, item: HimitInfo) {
        holder.setText(R.id.tvFloorName, item.deviceNickName)
    }


    /**
     * Applies the highlight after the base bind, once convert has written the nickname.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        //判断，若此为当前选中项，则背景颜色和文字颜色都需要修改；否则按照默认设置

        val isCurrent = data[position].wifiId.toString() == UserUtil.getEnergyHimitWifiId()
        // wifiId is compared as a string with UserUtil.getEnergyHimitWifiId(), and the stored
        // value is read again each time a row is bound.
        val result = if (isCurrent) {
            // The current device gets the theme background and white text; every row sets both
            // colours so a recycled view never keeps another device's highlight.
            holder.getView<TextView>(R.id.tvFloorName)
                .setBackgroundColor(context.resources.getColor(R.color.color_theme))
            holder.getView<TextView>(R.id.tvFloorName)
                .setTextColor(context.resources.getColor(R.color.color_text_white_ffff))
            NotDoElse(isCurrent)
        } else {
            DoElse(isCurrent)
        }
        // This block gives rows that are not the current device the white background and gray
        // text.
        result.elseLet {
            holder.getView<TextView>(R.id.tvFloorName)
                .setBackgroundColor(context.resources.getColor(R.color.color_bg_white_ffffff))
            holder.getView<TextView>(R.id.tvFloorName)
                .setTextColor(context.resources.getColor(R.color.color_text_gray_77878E))
        }
    }

}
