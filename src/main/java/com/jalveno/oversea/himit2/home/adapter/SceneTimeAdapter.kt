/*
 * Lists scene tasks by name, binding sceneTaskName into the tvTimeName view of each row in the
 * given layout.
 */
package com.jalveno.oversea.himit2.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Task
import com.jalveno.oversea.himit2.R

class SceneTimeAdapter(layoutResId: Int, data: ArrayList<Task>) :
        BaseQuickAdapter<Task, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: Task) {
        holder.setText(R.id.tvTimeName, item.sceneTaskName)
    }
}
