/*
 * Draws the floor header rows of the floor and room tree: the name, an arrow showing whether the
 * floor's rooms are expanded, and tap targets. Tapping the line area or the row expands or
 * collapses that floor in the owning node adapter. The delete and edit buttons post a
 * FloorEditEvent on the default EventBus, with true for delete and false for edit, so subscribers
 * there carry out the action.
 */
package com.jalveno.oversea.himit2.room.adapter.node

import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.hismart.networks.request.device.model.FloorInfo
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.room.event.FloorEditEvent
import org.greenrobot.eventbus.EventBus

class FloorProvider: BaseNodeProvider() {
    /**
     * Type 0 is what FloorSectionAdapter.getItemType returns for FloorInfo, and that match is how
     * this provider gets chosen for floor rows.
     */
    override val itemViewType: Int
        get() = 0
    override val layoutId: Int
        get() = R.layout.item_floor_delete

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        item as FloorInfo
        helper.setText(R.id.tv_floor_name, item.floorName)

        // The icon shows the floor's expansion state at the moment it is bound.
        if (item.isExpanded) {
            helper.setImageResource(R.id.iv_floor_delete, R.mipmap.ic_c_shouqi)
        } else {
            helper.setImageResource(R.id.iv_floor_delete, R.mipmap.ic_c_arrow_bottom)
        }

        helper.getView<View>(R.id.llLine).singleClickListener {
            getAdapter()?.apply {
                // The position is looked up from the item when the tap happens, not captured at
                // bind time. Expanding or collapsing floors adds or removes room rows, which moves
                // later positions.
                data?.indexOf(item)?.let {
                    this@FloorProvider.getAdapter()?.expandOrCollapse(it)
                }
            }
        }

        helper.getView<View>(R.id.ibDelete).singleClickListener {
            EventBus.getDefault().post(FloorEditEvent(true, item as FloorInfo))
        }

        helper.getView<View>(R.id.ibEdit).singleClickListener {
            EventBus.getDefault().post(FloorEditEvent(false, item as FloorInfo))
        }
    }

    /**
     * Here the position comes straight from the click, so no lookup is needed.
     */
    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        getAdapter()?.let {
            it.expandOrCollapse(position)
        }
    }
}
