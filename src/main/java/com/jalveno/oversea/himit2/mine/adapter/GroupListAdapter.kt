/*
 * Binds each Home to a group card: its name, member count, a background image that is reloaded on
 * every bind, a member label, and an edit icon that depends on the user's role flag.
 */
package com.jalveno.oversea.himit2.mine.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmevik.juconnect.hismart.networks.request.home.model.Home
import com.jalveno.oversea.himit2.mine.R
import java.util.UUID

class GroupListAdapter(dataList: ArrayList<Home>, layoutId: Int) :
    BaseQuickAdapter<Home, BaseViewHolder>(layoutId, dataList) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: Home) {
        holder.setText(R.id.tv_group_name, item.defaultHomeName)
        // The count is turned into a String so that setText shows the number instead of treating
        // the Int as a string resource id.
        holder.setText(R.id.tv_member, item.memberNum.toString())
        // A random signature makes Glide reload the image instead of using its cache
        val options = RequestOptions().signature(ObjectKey(UUID.randomUUID().toString()))
        // Together with the random signature, skipping the memory cache means the image is fetched
        // again each time the row is bound.
        Glide.with(context)
            .load(item.homeImageUrl)
            .apply(options)
            .skipMemoryCache(true)
            .into(holder.getView<ImageView>(R.id.iv_back))
        holder.setText(R.id.tvMembersTag, context.getString(R.string.group_member))
        // A roleFlag of 1 picks the edit icon; any other value, including 0, picks the closed edit
        // icon.
        var an = if (item.roleFlag == 1) {
            R.mipmap.ic_group_edit
        } else {
            R.mipmap.ic_group_edit_close
        }
        holder.setImageDrawable(R.id.iv_edit, context.resources.getDrawable(an))
    }
}
