package com.hi.common.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * 消息角标: a small red pill with white text. It starts hidden; showBadge with a text shows it and
 * showBadge("") hides it again (INVISIBLE, so the layout around it does not move).
 */
class BadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        val density = resources.displayMetrics.density
        background = GradientDrawable().apply {
            setColor(Color.parseColor("#E53935"))
            cornerRadius = 9 * density
        }
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        gravity = Gravity.CENTER
        minWidth = (18 * density).toInt()
        minHeight = (18 * density).toInt()
        val h = (4 * density).toInt()
        setPadding(h, 0, h, 0)
        visibility = View.INVISIBLE
    }

    fun showBadge(text: String?) {
        this.text = text
        visibility = if (text.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
    }
}
