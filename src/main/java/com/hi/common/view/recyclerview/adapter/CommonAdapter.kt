/*
 * Base RecyclerView adapter that inflates one fixed layout per row or, when a MultipleType is
 * given, the layout id it returns for each item. Subclasses fill each row in bindData.
 * onBindViewHolder then attaches click and long-click handlers that look up the item by the
 * holder's current position. A listener must be set before rows are bound, because only rows bound
 * after that get a handler.
 */
package com.hi.common.view.recyclerview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hi.common.view.recyclerview.MultipleType
import com.hi.common.view.recyclerview.ViewHolder

abstract class CommonAdapter<T> : RecyclerView.Adapter<ViewHolder> {
    private var mItemClickListener: OnItemClickListener? = null
    private var mItemLongClickListener: OnItemLongClickListener? = null
    var mData: java.util.ArrayList<T>
    var mContext: Context
    /**
     * Stays -1 when a MultipleType is used; onCreateViewHolder overwrites it with the view type.
     */
    private var mLayoutId = -1
    protected var mInflater: LayoutInflater? = null
    private var mTypeSupport: MultipleType<in T>? = null

    protected abstract fun bindData(holder: ViewHolder, data: T?, position: Int)

    /**
     * Passes -1 as the layout id, because with a type support the layout comes from the view type
     * instead.
     */
    constructor(context: Context, data: java.util.ArrayList<T>, typeSupport: MultipleType<in T>) : this(context, data, -1) {
        mTypeSupport = typeSupport;
    }

    constructor(mContext: Context, mData: java.util.ArrayList<T>, mLayoutId: Int) {
        this.mContext = mContext
        this.mData = mData
        this.mLayoutId = mLayoutId
        mInflater = LayoutInflater.from(mContext)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (mTypeSupport != null) {
            // getItemViewType returns getLayoutId, so the view type here is itself a layout
            // resource id and can be inflated directly.
            mLayoutId = viewType
        }
        return ViewHolder(mInflater?.inflate(mLayoutId, parent, false)!!)
    }

    override fun getItemViewType(position: Int): Int {
        return if (mTypeSupport != null) {
            mTypeSupport!!.getLayoutId(mData[position], position)
        } else {
            // Without a type support every row has view type 0 and all rows inflate mLayoutId.
            super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindData(holder, mData[position], position)
        if (mItemClickListener != null) {
            // The listener gets the item and position the holder has at the time of the click.
            holder.itemView.setOnClickListener { view: View? ->
                val pos = holder.adapterPosition
                if (pos != RecyclerView.NO_POSITION) mItemClickListener!!.onItemClick(mData[pos], pos)
            }
        }
        if (mItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener { view: View? ->
                val pos = holder.adapterPosition
                // Consumes the press only when the position is still valid and the listener
                // returns true.
                pos != RecyclerView.NO_POSITION && mItemLongClickListener!!.onItemLongClick(mData[pos], pos)
            }
        }
    }

    override fun getItemCount(): Int {
        return mData!!.size
    }

    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        mItemClickListener = itemClickListener
    }

    fun setOnItemLongClickListener(itemLongClickListener: OnItemLongClickListener) {
        mItemLongClickListener = itemLongClickListener
    }
}
