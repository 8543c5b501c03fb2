package com.jalveno.oversea.himit2.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmevik.juconnect.core.glide.GlideUtils
import com.zalmevik.juconnect.hismart.networks.request.device.model.CustomerInfo
import com.jalveno.oversea.himit2.R

/**
 * The members a room "belongs to", under its devices: each member's picture and name.
 */
class MasterAdapter(layoutResId: Int, data: ArrayList<CustomerInfo>) :
    BaseQuickAdapter<CustomerInfo, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: CustomerInfo) {
        holder.setText(R.id.tvCustomerName, item.customerName)
        // A member without a picture gets the default head, also on a reused row.
        if (item.customerImageUrl.isNullOrEmpty()) {
            holder.setImageResource(R.id.ivCustomerImage, R.mipmap.ic_mine_head_img)
        } else {
            GlideUtils.loadRemoteImage(
                holder.getView(R.id.ivCustomerImage), item.customerImageUrl,
                R.mipmap.ic_mine_head_img, R.mipmap.ic_mine_head_img
            )
        }
    }
}
