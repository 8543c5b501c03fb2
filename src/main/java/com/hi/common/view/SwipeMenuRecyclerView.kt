package com.hi.common.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView whose SwipeItemLayout items slide their menus open (see
 * SwipeItemLayout.OnSwipeItemTouchListener).
 */
class SwipeMenuRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(context))
    }

    /** Slides every open item's menu closed. */
    fun closeMenu() {
        for (i in 0 until childCount) (getChildAt(i) as? SwipeItemLayout)?.takeIf { it.isOpen }?.close()
    }
}
