/*
 * Builds the bar in code from nested layouts: an inner 48dp FrameLayout holds the back button at
 * the start, the title across the middle and, at the end, a horizontal LinearLayout with the
 * right-hand text and icon. The pageTitle, pageRight and pageRightClickListener properties write
 * straight into those views. The set… functions of the same names give callers plain setter names,
 * which the @JvmName annotations leave free. The back button unwraps the constructor's context to
 * find the activity it finishes.
 */
package com.hi.common.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import com.hi.common.R

/**
 * 标题栏: a back arrow that finishes the hosting activity, a centred title, and on the right either
 * a text or an icon sharing one click listener. The bar is 48dp high below its top padding, so
 * StatusBarUtil.setPaddingSmart can push it under the status bar.
 */
class TitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val ivBack = AppCompatImageView(context)
    private val tvTitle = TextView(context)
    private val tvRight = TextView(context)
    private val ivRight = AppCompatImageView(context)

    init {
        // One colour tints both the back arrow and the title text.
        val titleColor = ContextCompat.getColor(context, R.color.color_text_black_001A25)
        val bar = FrameLayout(context)
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, dp(48)))

        ivBack.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        ImageViewCompat.setImageTintList(ivBack, ColorStateList.valueOf(titleColor))
        ivBack.scaleType = android.widget.ImageView.ScaleType.CENTER
        ivBack.contentDescription = "Back"
        // If no Activity is found in the context's wrapper chain, the tap does nothing.
        ivBack.setOnClickListener { findActivity(context)?.finish() }
        bar.addView(ivBack, LayoutParams(dp(48), dp(48), Gravity.START or Gravity.CENTER_VERTICAL))

        tvTitle.setTextColor(titleColor)
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        tvTitle.typeface = Typeface.DEFAULT_BOLD
        tvTitle.maxLines = 1
        tvTitle.ellipsize = android.text.TextUtils.TruncateAt.END
        tvTitle.gravity = Gravity.CENTER
        // The 96dp margins on each side clear the 48dp back button and leave room for the
        // right-hand view, while the title stays centred on the whole bar; on a 360dp-wide bar the
        // title gets 360 - 192 = 168dp before it ends in an ellipsis.
        bar.addView(tvTitle, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER).apply {
            marginStart = dp(96)
            marginEnd = dp(96)
        })

        val right = LinearLayout(context)
        right.gravity = Gravity.CENTER_VERTICAL
        tvRight.setTextColor(ContextCompat.getColor(context, R.color.color_theme))
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        tvRight.maxLines = 1
        tvRight.setPadding(dp(16), 0, dp(16), 0)
        tvRight.gravity = Gravity.CENTER
        // Both right-hand views start hidden, so the right side takes no room until one of the
        // setters shows it.
        tvRight.visibility = View.GONE
        right.addView(tvRight, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp(48)))
        ivRight.scaleType = android.widget.ImageView.ScaleType.CENTER
        ivRight.visibility = View.GONE
        right.addView(ivRight, LinearLayout.LayoutParams(dp(48), dp(48)))
        bar.addView(right, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
    }

    var pageTitle: CharSequence?
        get() = tvTitle.text
        /**
         * The rename keeps the generated setter from clashing with the setPageTitle function
         * below.
         */
        @JvmName("changePageTitle") set(value) {
            tvTitle.text = value
        }

    fun setPageTitle(title: CharSequence?) {
        pageTitle = title
    }

    /**
     * The right-hand text. Setting it shows the text and hides any right icon.
     */
    var pageRight: CharSequence?
        get() = tvRight.text
        @JvmName("changePageRight") set(value) {
            tvRight.text = value
            // The text view is shown even for null or empty text; it then shows nothing but keeps
            // its padding.
            tvRight.visibility = View.VISIBLE
            ivRight.visibility = View.GONE
        }

    fun setPageRight(text: CharSequence?) {
        pageRight = text
    }

    /**
     * Shows the icon on the right instead of the text.
     */
    fun setPageRight(@DrawableRes iconRes: Int) {
        ivRight.setImageResource(iconRes)
        ivRight.visibility = View.VISIBLE
        // Hiding the text lets the LinearLayout shrink to the icon's 48dp width.
        tvRight.visibility = View.GONE
    }

    /**
     * Shows or hides the right-hand text only; the listener stays attached.
     */
    var pageRightTextVisible: Boolean
        get() = tvRight.visibility == View.VISIBLE
        set(value) {
            tvRight.visibility = if (value) View.VISIBLE else View.GONE
        }

    /**
     * Called for taps on the right text or icon.
     */
    var pageRightClickListener: OnClickListener? = null
        /**
         * The listener goes onto both views, so it fires for whichever one is showing, and later
         * swaps between text and icon need no new registration.
         */
        @JvmName("changePageRightClickListener") set(value) {
            field = value
            tvRight.setOnClickListener(value)
            ivRight.setOnClickListener(value)
        }

    fun setPageRightClickListener(listener: OnClickListener?) {
        pageRightClickListener = listener
    }

    /**
     * Converts dp to pixels with rounding: at density 2.75, dp(48) = (132 + 0.5).toInt() = 132 and
     * dp(1) = (2.75 + 0.5).toInt() = 3.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Recursively unwraps ContextWrapper base contexts until an Activity turns up; any other
     * Context ends the search with null.
     */
    private fun findActivity(context: Context?): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }
}
