package com.jalveno.oversea.himit2.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.jalveno.oversea.himit2.R

/**
 * 轮播消息: the Home tab's one-line banner. It scrolls a text that does not fit, and is hidden
 * while it has no text.
 */
class MessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.MARQUEE
        marqueeRepeatLimit = -1
        isSelected = true
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        visibility = View.GONE
    }

    /**
     * Shows text, in the theme colour when highlight is set (a scene of the current home); an
     * empty text hides the banner.
     */
    fun updateMessage(text: String?, highlight: Boolean) {
        this.text = text
        setTextColor(ContextCompat.getColor(context, if (highlight) R.color.color_theme else R.color.color_text_gray_77878E))
        visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
