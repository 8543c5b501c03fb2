package com.hi.base.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View

/**
 * 沉浸式状态栏: content is drawn under a transparent status bar with dark icons, and the given view
 * is padded back below it.
 */
object StatusBarUtil {

    fun darkMode(activity: Activity?) {
        val window = activity?.window ?: return
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    fun setPaddingSmart(context: Context?, view: View?) {
        if (context == null || view == null) return
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) context.resources.getDimensionPixelSize(id) else 0
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }
}
