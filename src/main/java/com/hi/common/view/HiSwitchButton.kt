/*
 * A Switch with custom thumb and track drawables that paints a small white text label over its
 * track. When the switch is checked, leftText is drawn centred in the left half; when unchecked,
 * rightText is drawn centred in the right half. The three constructors share the same setup, and
 * onDraw depends on that setup for its non-null assertions. dismissText turns the label off or
 * back on and triggers a redraw.
 */
package com.hi.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.Switch

import com.hi.common.R

/**
 * 自定义Switch button
 */
class HiSwitchButton : Switch {
    private var rightText: String? = ""
    private var leftText: String? = ""
    private var mPaint: Paint? = null
    /**
     * When true, onDraw returns right after the base switch is drawn, so no label is painted.
     */
    private var isDismissText = false

    /**
     * Each constructor repeats the same steps: the drawables, a white paint sized from font_10,
     * and empty labels, so mPaint and both texts are non-null before onDraw runs.
     */
    constructor(context: Context?) : super(context) {
        thumbDrawable = resources.getDrawable(R.drawable.switch_ios_thumb)
        trackDrawable = resources.getDrawable(R.drawable.switch_ios_track_selector)
        mPaint = Paint()
        mPaint?.textSize = resources.getDimension(R.dimen.font_10)
        mPaint?.color = Color.WHITE
        leftText = ""
        rightText = ""
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        thumbDrawable = resources.getDrawable(R.drawable.switch_ios_thumb)
        trackDrawable =
                resources.getDrawable(R.drawable.switch_ios_track_selector)
        mPaint = Paint()
        mPaint?.textSize = resources.getDimension(R.dimen.font_10)
        mPaint?.color = Color.WHITE
        leftText = ""
        rightText = ""
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        thumbDrawable = resources.getDrawable(R.drawable.switch_ios_thumb)
        trackDrawable =
                resources.getDrawable(R.drawable.switch_ios_track_selector)
        mPaint = Paint()
        mPaint?.textSize = resources.getDimension(R.dimen.font_10)
        mPaint?.color = Color.WHITE
        leftText = ""
        rightText = ""
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (isDismissText) {
            return
        }
        mPaint!!.let {
            // Both labels must be narrower than half the width, or nothing is drawn; for example,
            // in a 100px switch a 50px rightText suppresses leftText too, even while checked.
            if (getFontWidth(it, leftText!!) >= width / 2) {
                return
            }
            if (getFontWidth(it, rightText!!) >= width / 2) {
                return
            }
            // The font's top is negative and its bottom positive relative to the baseline. For
            // example, with height 40, top -12 and bottom 3, baseLineY = 20 + 6 - 1.5 = 24.5.
            val fontMetrics: Paint.FontMetrics = it.fontMetrics
            val top = fontMetrics.top
            val bottom = fontMetrics.bottom
            // Baseline that centers the text vertically
            val baseLineY = (height / 2).toFloat() - top / 2 - bottom / 2
            // Each label is centred on a quarter point of the width. With width 120 and a 20px
            // label, x is 30 - 10 = 20 when checked, or 90 - 10 = 80 when unchecked.
            if (isChecked) {
                canvas?.drawText(
                    leftText!!,
                    width / 4f - getFontWidth(it, leftText!!) / 2,
                    baseLineY,
                    it
                )
            } else {
                canvas?.drawText(
                    rightText!!,
                    width * 3 / 4f - getFontWidth(
                        it,
                        rightText!!
                    ) / 2, baseLineY,
                    it
                )
            }
        }

    }

    /**
     * Returns the text's advance width in pixels at the paint's current text size.
     */
    fun getFontWidth(paint: Paint, text: String?): Float {
        return paint.measureText(text)
    }

    /**
     * Stores the flag and invalidates, so the next onDraw shows or hides the label.
     */
    fun dismissText(dismissText: Boolean) {
        isDismissText = dismissText
        invalidate()
    }


}
