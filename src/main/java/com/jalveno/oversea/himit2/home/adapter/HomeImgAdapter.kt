/*
 * Shows a list of image entries: a "0" string in the first position shows the local camera icon,
 * every other string is loaded remotely as a rounded image with 20 passed as the corner value, and
 * delAutoItemState mirrors the selection state on each row's checkImgRoot layout.
 */
package com.jalveno.oversea.himit2.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hi.common.view.CheckableLayout
import com.hi.common.view.recyclerview.RecycleviewType
import com.hi.common.view.recyclerview.adapter.MultipleAdapter
import com.zalmevik.juconnect.core.glide.GlideUtils
import com.jalveno.oversea.himit2.R

class HomeImgAdapter(layoutResId: Int, data: ArrayList<String>) :
    MultipleAdapter<String>(
        RecycleviewType.getSingle(),
        layoutResId,
        data
    ) {

    override fun delAutoItemState(
        holder: BaseViewHolder,
        isChecked: Boolean,
        position: Int
    ) {
        (holder.getView<CheckableLayout>(R.id.checkImgRoot)).setChecked(isChecked)
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        // indexOf returns the first equal entry, so when the list starts with "0", every "0" entry
        // in it gets the camera icon.
        if (data.indexOf(item) == 0 && item == "0") {
            (holder.getView<ImageView>(R.id.ivPreImg)).setImageResource(R.mipmap.ic_c_camera)
        } else GlideUtils.loadRemoteRoundImage(
            (holder.getView<ImageView>(R.id.ivPreImg)),
            item,
            20
        )
    }

}
