/*
 * Shows a list of image strings as thumbnails in single-choice mode, where a leading "0" entry
 * becomes a camera tile and the checked state is drawn by a CheckableLayout.
 */
package com.jalveno.oversea.himit2.mine.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hi.common.view.CheckableLayout
import com.hi.common.view.recyclerview.RecycleviewType
import com.hi.common.view.recyclerview.adapter.MultipleAdapter
import com.zalmevik.juconnect.core.glide.GlideUtils
import com.jalveno.oversea.himit2.mine.R
import java.util.ArrayList

class ImgListAdapter(layoutResId: Int, data: ArrayList<String>) :
    MultipleAdapter<String>(RecycleviewType.single, layoutResId, data) {


    /**
     * Because indexOf returns the first match, every "0" in the list shows the camera icon
     * whenever the list starts with "0".
     */
    override fun convert(holder: BaseViewHolder, item: String) {
        // A "0" in the first position stands for the camera entry
        if (data.indexOf(item) == 0 && item == "0") {
            holder.getView<ImageView>(R.id.ivPreImg).setImageResource(R.mipmap.ic_c_camera)
        } else {
            // Any other entry is loaded as a remote image with rounded corners, passing 20 to the
            // helper.
            GlideUtils.loadRemoteRoundImage(holder.getView(R.id.ivPreImg), item, 20)
        }

    }

    /**
     * The checked state given by the base adapter is copied straight onto the row's
     * CheckableLayout.
     */
    override fun delAutoItemState(holder: BaseViewHolder, isChecked: Boolean, position: Int) {
        holder.getView<CheckableLayout>(R.id.checkImgRoot).isChecked = isChecked
    }

}
