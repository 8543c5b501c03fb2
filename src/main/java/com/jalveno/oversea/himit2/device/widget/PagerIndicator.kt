/*
 * Draws one dot per page of the ViewPager given to setPager, filling the dot of its current page.
 * The count is read from the pager's adapter each time the view measures or draws, and a page
 * change only triggers a redraw.
 */
package com.jalveno.oversea.himit2.device.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * A row of dots under a ViewPager, one per page, the current page's dot filled.
 */
class PagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var pager: ViewPager? = null
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x33001A25 }
    private val currentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF1E88E5.toInt() }
    /**
     * Radius and gap are scaled by density, so they are 4 dp and 8 dp in pixels.
     */
    private val radius = 4 * resources.displayMetrics.density
    private val gap = 8 * resources.displayMetrics.density

    /**
     * Follows [viewPager]: as many dots as its adapter has pages, redrawn on every page change.
     */
    fun setPager(viewPager: ViewPager) {
        pager = viewPager
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                invalidate()
            }
        })
        requestLayout()
        invalidate()
    }

    private val count: Int
        get() = pager?.adapter?.count ?: 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With 3 pages at density 2, radius is 8 and gap is 16, so the width is 3·16 + 2·16 = 80
        // px before padding; with no pages the width is 0.
        val width = if (count == 0) 0 else (count * 2 * radius + (count - 1) * gap).toInt()
        setMeasuredDimension(
            resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize((2 * radius).toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val current = pager?.currentItem ?: 0
        val cy = height / 2f
        for (i in 0 until count) {
            // Each dot's centre sits one diameter plus one gap after the previous one, and the
            // first sits one radius in from the left padding.
            val cx = paddingLeft + radius + i * (2 * radius + gap)
            canvas.drawCircle(cx, cy, radius, if (i == current) currentPaint else dotPaint)
        }
    }
}
