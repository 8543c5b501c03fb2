package com.hi.common.view

import android.content.Context
import android.util.AttributeSet
import com.flyco.tablayout.SlidingTabLayout

/**
 * SlidingTabLayout whose tabs also show each Hi-Mit's signal: a tab whose controller is offline
 * (status 0) gets the library's dot, an online one (status 1) none.
 */
class HiSlidingTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SlidingTabLayout(context, attrs, defStyleAttr) {

    /**
     * Rebuilds the tabs from the pager's titles, then marks them by onLineStatus, one per tab in
     * order. Tabs beyond the list get no mark.
     */
    fun notifyDataSetChanged(onLineStatusList: List<Int>) {
        notifyDataSetChanged()
        for (i in 0 until tabCount) {
            if (onLineStatusList.getOrNull(i) == 0) showDot(i) else hideMsg(i)
        }
    }
}
