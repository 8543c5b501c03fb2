/*
 * Lists scene commands in a quick adapter, binding each command's cmdType text into the tvTaskName
 * view of the supplied row layout.
 */
package com.jalveno.oversea.himit2.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Cmd
import com.jalveno.oversea.himit2.R

class ScenePerformTaskAdapter(layoutResId: Int, data: ArrayList<Cmd>) :
    BaseQuickAdapter<Cmd, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: Cmd) {
        holder.setText(R.id.tvTaskName, item.cmdType)
    }
}
