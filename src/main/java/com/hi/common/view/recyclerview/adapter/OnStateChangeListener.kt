package com.hi.common.view.recyclerview.adapter

/**
 * Given true when at least one row is checked, false otherwise.
 */
interface OnStateChangeListener {
    fun onStateChange(state: Boolean)
}
