package com.jalveno.oversea.himit2.device.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Upright bar for the temperature picker: progress runs from 0 at the bottom to maxValue at the
 * top. setProgress (the +/- buttons, setTemp) reports through onProgressChangeListener; a touch
 * reports onPressListener on the way down, onProgressChangeListener while dragging and
 * onReleaseListener when lifted.
 */
class VerticalSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var onProgressChangeListener: ((Int) -> Unit)? = null
    var onPressListener: ((Int) -> Unit)? = null
    var onReleaseListener: ((Int) -> Unit)? = null

    private var maxValue = 16
    private var current = 0

    val progress: Int
        get() = current

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x33001A25 }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF1E88E5.toInt() }
    private val rect = RectF()

    /**
     * The bar's range becomes 0..max; the progress is kept inside it.
     */
    fun setMaxValue(max: Int) {
        maxValue = if (max > 0) max else 0
        current = current.coerceIn(0, maxValue)
        invalidate()
    }

    /**
     * Clamps to 0..maxValue and always reports the result, so a caller's label follows even when
     * the value is unchanged.
     */
    fun setProgress(value: Int) {
        current = value.coerceIn(0, maxValue)
        invalidate()
        onProgressChangeListener?.invoke(current)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        val usable = (height - paddingTop - paddingBottom).coerceAtLeast(1)
        val fromBottom = (height - paddingBottom - event.y).coerceIn(0f, usable.toFloat())
        val value = Math.round(fromBottom / usable * maxValue)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                current = value
                invalidate()
                onPressListener?.invoke(current)
            }
            MotionEvent.ACTION_MOVE -> {
                if (value != current) {
                    current = value
                    invalidate()
                    onProgressChangeListener?.invoke(current)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                current = value
                invalidate()
                onReleaseListener?.invoke(current)
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = paddingLeft.toFloat()
        val right = (width - paddingRight).toFloat()
        val top = paddingTop.toFloat()
        val bottom = (height - paddingBottom).toFloat()
        val radius = (right - left) / 2
        rect.set(left, top, right, bottom)
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        if (maxValue > 0) {
            rect.top = bottom - (bottom - top) * current / maxValue
            canvas.drawRoundRect(rect, radius, radius, fillPaint)
        }
    }
}
