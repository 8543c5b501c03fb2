package com.hi.common.view.recyclerview.adapter

/**
 * Receives a tapped row's item, typed as Any, and its position.
 */
interface OnItemClickListener {
    fun onItemClick(obj: Any?, position: Int)
}
