/*
 * BaseQuickAdapter subclass that tracks checked rows as positions in a set. Clicks go through
 * multiClick, which keeps only the clicked position in single mode or toggles it in multiple mode,
 * then redraws every row. On each bind, delAutoItemState is told whether the row's position is
 * checked so the subclass can draw that state. The setChecked, setSingleChecked, setUnchecked,
 * clear and removeData methods change the set from code and redraw. Positions are indexes into
 * mData, so items changed by other means leave them pointing at different items.
 */
package com.hi.common.view.recyclerview.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hi.common.view.recyclerview.RecycleviewType

abstract class MultipleAdapter<T : Any> : BaseQuickAdapter<T, BaseViewHolder> {

    var mLayoutId: Int = 0
    var mData: ArrayList<T>
    /**
     * Compared with RecycleviewType.single and RecycleviewType.multiple; any other value leaves
     * the set unchanged on click.
     */
    private var mMode: Int
    // positions of the checked items
    private val positionSet: MutableSet<Int> = HashSet<Int>()
    private var mOnStateChangeListener: OnStateChangeListener? = null

    constructor(mode: Int, mLayoutId: Int, mData: ArrayList<T>) : super(mLayoutId, data = mData) {
        this.mLayoutId = mLayoutId
        this.mMode = RecycleviewType.single
        this.mData = mData
        this.mMode = mode
    }

    abstract fun delAutoItemState(
        holder: BaseViewHolder,
        isChecked: Boolean,
        position: Int
    );

    /**
     * Updates the checked set before the base class handles the click.
     */
    override fun setOnItemClick(v: View, position: Int) {
        multiClick(v, position)
        return super.setOnItemClick(v, position)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Runs after the base binding, so the checked styling is applied last.
        if (positionSet.contains(position)) {
            delAutoItemState(holder, true, position)
        } else {
            delAutoItemState(holder, false, position)
        }
    }

    fun multiClick(itemView: View, position: Int) {
        // With {1, 4} checked, clicking 2 in single mode gives {2}; clicking 4 in multiple mode
        // gives {1}.
        if (mMode == RecycleviewType.single) {
            positionSet.clear()
            positionSet.add(position)
        } else if (mMode == RecycleviewType.multiple) {
            if (positionSet.contains(position)) {
                positionSet.remove(position)
            } else {
                positionSet.add(position)
            }
        }
        // In single mode the set is never empty after a click, so the state is always reported as
        // true.
        if (positionSet.size == 0) {
            mOnStateChangeListener?.onStateChange(false)
        } else {
            mOnStateChangeListener?.onStateChange(true)
        }
        notifyDataSetChanged()
    }


    fun getCheckData(): ArrayList<T> {
        val result = ArrayList<T>()
        // HashSet order, so the result need not follow list order; each position must be below
        // mData.size or the lookup throws.
        for (position in positionSet) {
            if (mData[position] != null) {
                result.add(mData[position])
            }
        }
        return result
    }

    fun setChecked(position: Int) {
        // Adds without clearing, so even in single mode several rows can end up checked.
        positionSet.add(position)
        notifyDataSetChanged()
    }

    fun setChecked(position: ArrayList<Int>) {
        positionSet.clear()
        positionSet.addAll(position)
        notifyDataSetChanged()
    }

    fun setSingleChecked(position: Int) {
        positionSet.clear()
        positionSet.add(position)
        notifyDataSetChanged()
    }

    fun clear() {
        positionSet.clear()
        notifyDataSetChanged()
    }

    fun setUnchecked(position: Int) {
        positionSet.remove(position)
        notifyDataSetChanged()
    }

    /**
     * Unchecks pos, moves later checked positions down by one, drops the item, then redraws the
     * whole list.
     */
    fun removeData(pos: Int) {
        positionSet.remove(pos)
        // With {1, 3, 5} checked, removing 3 leaves {1, 4}.
        val shifted = positionSet.map { if (it > pos) it - 1 else it }
        positionSet.clear()
        positionSet.addAll(shifted)
        mData.removeAt(pos)
        notifyDataSetChanged()
    }

    fun removeDataForTask(pos: Int) {
        positionSet.clear()
    }
}
