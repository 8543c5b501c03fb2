package com.zalmevik.juconnect.core.utils

/**
 * 限制快速点击, stricter than FastClickUtils: a click counts only when the last counted one lies at
 * least MIN_DELAY_TIME back.
 */
object FastClickLimitUtils {

    private const val MIN_DELAY_TIME = 1000L
    private var lastClickTime = 0L

    fun isCanClick(): Boolean {
        val now = System.currentTimeMillis()
        val canClick = now - lastClickTime >= MIN_DELAY_TIME
        if (canClick) lastClickTime = now
        return canClick
    }
}
