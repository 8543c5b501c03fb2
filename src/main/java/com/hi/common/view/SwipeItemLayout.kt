package com.hi.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Scroller
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * 侧滑菜单条目: the first child is the item itself, filling the layout; the other children are menu
 * views placed to its right (as tall as the item). Swiping left slides the menus in. The swiping is
 * driven by OnSwipeItemTouchListener on the RecyclerView that holds the items.
 */
class SwipeItemLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private val scroller = Scroller(context)

    /** Total width of the menu children. */
    val menuWidth: Int
        get() {
            var w = 0
            for (i in 1 until childCount) getChildAt(i).takeIf { it.visibility != GONE }?.let { w += it.measuredWidth }
            return w
        }

    val isOpen: Boolean
        get() = scrollX > 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val main = getChildAt(0)
        if (main == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        measureChild(main, widthMeasureSpec, heightMeasureSpec)
        val width = resolveSize(main.measuredWidth + paddingLeft + paddingRight, widthMeasureSpec)
        val height = resolveSize(main.measuredHeight + paddingTop + paddingBottom, heightMeasureSpec)
        val itemHeight = MeasureSpec.makeMeasureSpec(height - paddingTop - paddingBottom, MeasureSpec.EXACTLY)
        for (i in 1 until childCount) {
            val menu = getChildAt(i)
            val lp = menu.layoutParams
            val w = if (lp.width >= 0) MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
            else MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            menu.measure(w, itemHeight)
        }
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val top = paddingTop
        val bottom = height - paddingBottom
        var x = paddingLeft
        getChildAt(0)?.let {
            it.layout(x, top, width - paddingRight, bottom)
            x = width - paddingRight
        }
        for (i in 1 until childCount) {
            val menu = getChildAt(i)
            if (menu.visibility == GONE) continue
            menu.layout(x, top, x + menu.measuredWidth, bottom)
            x += menu.measuredWidth
        }
    }

    fun open() = smoothTo(menuWidth)

    fun close() = smoothTo(0)

    internal fun dragTo(x: Int) {
        scroller.abortAnimation()
        scrollTo(x.coerceIn(0, menuWidth), 0)
    }

    private fun smoothTo(x: Int) {
        scroller.abortAnimation()
        scroller.startScroll(scrollX, 0, x - scrollX, 0, 200)
        postInvalidateOnAnimation()
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, 0)
            postInvalidateOnAnimation()
        }
    }

    /**
     * Finds the swipe item under a RecyclerView touch and slides it. Only one item is open at a
     * time: touching anywhere else first closes the open one and swallows that touch. A tap that
     * does not turn into a sideways drag goes on to the item (menu buttons get their clicks).
     */
    class OnSwipeItemTouchListener(context: Context) : RecyclerView.OnItemTouchListener {

        private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        private var target: SwipeItemLayout? = null
        private var openItem: SwipeItemLayout? = null
        private var downX = 0f
        private var downY = 0f
        private var startScroll = 0
        private var dragging = false
        private var swallow = false

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = e.x
                    downY = e.y
                    dragging = false
                    swallow = false
                    target = rv.findChildViewUnder(e.x, e.y)?.let { find(it) }
                    val open = openItem
                    if (open != null && open.isOpen && (open !== target || !onMenu(open, rv, e))) {
                        open.close()
                        openItem = null
                        swallow = true
                        return true
                    }
                    startScroll = target?.scrollX ?: 0
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = e.x - downX
                    val dy = e.y - downY
                    if (target != null && abs(dx) > touchSlop && abs(dx) > abs(dy)) {
                        dragging = true
                        rv.parent?.requestDisallowInterceptTouchEvent(true)
                        return true
                    }
                }
            }
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            if (swallow) return
            val item = target ?: return
            when (e.actionMasked) {
                MotionEvent.ACTION_MOVE -> item.dragTo((startScroll - (e.x - downX)).toInt())
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (dragging && item.scrollX > item.menuWidth / 2) {
                        item.open()
                        openItem = item
                    } else {
                        item.close()
                    }
                    dragging = false
                }
            }
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

        private fun onMenu(item: SwipeItemLayout, rv: RecyclerView, e: MotionEvent): Boolean {
            val loc = IntArray(2)
            val rvLoc = IntArray(2)
            item.getLocationOnScreen(loc)
            rv.getLocationOnScreen(rvLoc)
            val x = e.x + rvLoc[0] - loc[0]
            return x >= item.width - item.menuWidth
        }

        private fun find(view: View): SwipeItemLayout? {
            if (view is SwipeItemLayout) return view
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
            }
            return null
        }
    }
}
