/*
 * Lists scene icons for single selection, since RecycleviewType.single is passed to
 * MultipleAdapter. Each row loads its icon URL with Glide and shows its checked state on the root
 * CheckableLayout.
 */
package com.jalveno.oversea.himit2.home.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hi.common.view.CheckableLayout
import com.hi.common.view.recyclerview.RecycleviewType
import com.hi.common.view.recyclerview.adapter.MultipleAdapter
import com.zalmevik.juconnect.hismart.networks.request.scene.model.SceneIcon
import com.jalveno.oversea.himit2.R

class SceneImgAdapter(dataList: ArrayList<SceneIcon>, layoutId: Int) :

    MultipleAdapter<SceneIcon>(RecycleviewType.single, layoutId, dataList) {
    /**
     * Only the root layout's checked flag changes; the loaded image is left as it is.
     */
    override fun delAutoItemState(holder: BaseViewHolder, isChecked: Boolean, position: Int) {
        holder.getView<CheckableLayout>(R.id.root_layout)?.isChecked = isChecked

    }

    /**
     * Glide targets this holder's ImageView, so binding a recycled row replaces any earlier load
     * into that view.
     */
    override fun convert(holder: BaseViewHolder, data: SceneIcon) {
        Glide.with(context)
            .load(data.url)
            .into(holder.getView<ImageView>(R.id.ivSceneImg))

    }


}
