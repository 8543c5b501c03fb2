package com.zalmevik.juconnect.core.utils

/**
 * 防止快速点击: a click counts only when the last one lies more than MIN_DELAY_TIME back.
 */
object FastClickUtils {

    private const val MIN_DELAY_TIME = 500L
    private var lastClickTime = 0L

    fun isCanClick(): Boolean {
        val now = System.currentTimeMillis()
        val canClick = now - lastClickTime >= MIN_DELAY_TIME
        if (canClick) lastClickTime = now
        return canClick
    }
}
