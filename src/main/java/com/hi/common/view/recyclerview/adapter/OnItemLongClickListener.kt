package com.hi.common.view.recyclerview.adapter

/**
 * Receives a long-pressed row's item and position; returning true consumes the press.
 */
interface OnItemLongClickListener {
    fun onItemLongClick(obj: Any?, position: Int): Boolean
}
