/*
 * Banner pager adapter for String pages. Each page inflates item_banner and is wrapped in
 * MyHolder. onBind passes the string, position and page count on to bindData.
 */
package com.jalveno.oversea.himit2.device.adapter

import android.view.View
import com.jalveno.oversea.himit2.device.R
import com.zhpan.bannerview.BaseBannerAdapter

class BannerAdapter : BaseBannerAdapter<String, MyHolder>() {
    override fun getLayoutId(viewType: Int): Int = R.layout.item_banner
    override fun createViewHolder(itemView: View?, viewType: Int): MyHolder =
        itemView?.let { MyHolder(it) }!!

    override fun onBind(holder: MyHolder?, data: String?, position: Int, pageSize: Int) {
        holder?.bindData(data, position, pageSize)
    }

}
