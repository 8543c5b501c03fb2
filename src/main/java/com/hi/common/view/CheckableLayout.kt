package com.hi.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.FrameLayout

/**
 * A FrameLayout with a checked state. The state adds state_checked to its own drawable state and
 * is passed down as activated and selected to every child (and their children), so selectors in
 * the item can draw it. Taps do not toggle it; callers call toggle or setChecked.
 */
class CheckableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Checkable {

    private var mChecked = false

    override fun isChecked(): Boolean = mChecked

    override fun setChecked(checked: Boolean) {
        if (mChecked == checked) return
        mChecked = checked
        applyState(this)
        refreshDrawableState()
    }

    override fun toggle() {
        isChecked = !mChecked
    }

    /**
     * Children added later (an item layout inflated after setChecked) get the current state too.
     */
    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        child?.let { applyTo(it) }
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val state = super.onCreateDrawableState(extraSpace + 1)
        if (mChecked) mergeDrawableStates(state, CHECKED_STATE)
        return state
    }

    private fun applyState(group: ViewGroup) {
        for (i in 0 until group.childCount) applyTo(group.getChildAt(i))
    }

    private fun applyTo(view: View) {
        view.isActivated = mChecked
        view.isSelected = mChecked
        if (view is Checkable) view.isChecked = mChecked
        if (view is ViewGroup) applyState(view)
    }

    private companion object {
        val CHECKED_STATE = intArrayOf(android.R.attr.state_checked)
    }
}
