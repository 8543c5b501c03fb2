package com.zalmevik.juconnect.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * A centred text used as an icon. The "glyphs" are plain words from the strings (e.g. the
 * show/hide password texts), so no icon font is loaded; screens compare its text to tell the
 * state.
 */
class IconFontView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER
    }
}
