/*
 * Base RecyclerView adapter whose subclasses supply only a layout id; each created Holder wraps a
 * view inflated from bindLayout() against parent.
 */
package com.jalveno.oversea.himit2.mine.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import pers.victor.ext.inflate

abstract class CommonAdapter : RecyclerView.Adapter<Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(inflate(bindLayout(), parent))
    }

    abstract fun bindLayout(): Int

}
