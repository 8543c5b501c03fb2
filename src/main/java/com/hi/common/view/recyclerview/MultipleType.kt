package com.hi.common.view.recyclerview

/**
 * Picks the item layout per item; the returned layout id is also used as the view type.
 */
interface MultipleType<T> {
    fun getLayoutId(item: T, position: Int): Int
}
