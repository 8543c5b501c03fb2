/*
 * RecyclerView adapter with the same per-item layout choice as CommonAdapter, plus a set of
 * checked positions. Each bind calls bindData, then delAutoItemState with whether the position is
 * in the set. A click toggles the row's position through delMode, which redraws all rows and tells
 * the state listener whether anything is checked. Only after that is the item click listener
 * called. Toggling happens only when an item click listener is set, because delMode is called
 * solely from that handler.
 */
package com.hi.common.view.recyclerview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hi.common.view.recyclerview.MultipleType
import com.hi.common.view.recyclerview.ViewHolder

abstract class MultipleCommonAdapter<T> : RecyclerView.Adapter<ViewHolder> {
    private var mItemClickListener: OnItemClickListener? = null
    private var mItemLongClickListener: OnItemLongClickListener? = null
    var mData: java.util.ArrayList<T>
    var mContext: Context
    /**
     * Stays -1 with a type support; onCreateViewHolder replaces it with the view type.
     */
    private var mLayoutId = -1
    protected var mInflater: LayoutInflater? = null
    private var mTypeSupport: MultipleType<in T>? = null
    // positions of the checked items
    private val positionSet: MutableSet<Int> = HashSet()
    private var mOnStateChangeListener: OnStateChangeListener? = null


    /**
     * Passes -1 as the layout id, since each item's layout comes from the MultipleType.
     */
    constructor(context: Context, data: java.util.ArrayList<T>, typeSupport: MultipleType<in T>) : this(context, data, -1) {
        mTypeSupport = typeSupport;
    }

    constructor(mContext: Context, mData: java.util.ArrayList<T>, mLayoutId: Int) {
        this.mContext = mContext;
        this.mData = mData;
        this.mLayoutId = mLayoutId;
        mInflater = LayoutInflater.from(this.mContext);
    }

    abstract fun delAutoItemState(holder: ViewHolder, isChecked: Boolean);

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (mTypeSupport != null) {
            mLayoutId = viewType;
        }
        return ViewHolder(mInflater?.inflate(mLayoutId, parent, false)!!);
    }

    override fun getItemViewType(position: Int): Int {
        return if (mTypeSupport != null) {
            // The returned layout id becomes the view type that onCreateViewHolder inflates.
            mTypeSupport!!.getLayoutId(mData.get(position), position)
        } else super.getItemViewType(position)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindData(holder, mData[position], position)
        // Runs after bindData, so the checked styling overrides what bindData set.
        if (positionSet.contains(position)) {
            delAutoItemState(holder, true)
        } else {
            delAutoItemState(holder, false)
        }
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener { view: View? ->
                val pos = holder.adapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    // The checked set is toggled before the listener is notified.
                    delMode(holder, pos)
                    mItemClickListener!!.onItemClick(mData[pos], pos)
                }
            }
        }
        if (mItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener { view: View? ->
                val pos = holder.adapterPosition
                // A long press never changes the checked set.
                pos != RecyclerView.NO_POSITION && mItemLongClickListener!!.onItemLongClick(mData[pos], pos)
            }
        }
    }

    protected abstract fun bindData(holder: ViewHolder, data: T, position: Int)

    override fun getItemCount(): Int {
        return mData!!.size
    }

    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        mItemClickListener = itemClickListener
    }

    fun setOnItemLongClickListener(itemLongClickListener: OnItemLongClickListener) {
        mItemLongClickListener = itemLongClickListener
    }

    fun setOnStateChangeListener(stateChangeListener: OnStateChangeListener) {
        mOnStateChangeListener = stateChangeListener
    }

    fun setChose() {}
    fun delMode(holder: ViewHolder, position: Int) {
        // With {0, 2} checked, clicking 2 leaves {0} and reports true; clicking 0 next leaves {}
        // and reports false.
        if (positionSet.contains(position)) {
            positionSet.remove(position)
        } else {
            positionSet.add(position)
        }
        // Both branches redraw every row; they differ only in whether the callback comes before or
        // after the redraw.
        if (positionSet.size == 0) {
            notifyDataSetChanged()
            mOnStateChangeListener?.onStateChange(false)
        } else {
            mOnStateChangeListener?.onStateChange(true)
            notifyDataSetChanged()
        }
    }
}
