/*
 * A ConstraintLayout helper view that hides itself as soon as it is built, in each of its three
 * constructors, so the helper itself is never shown and takes no space in the layout.
 */
package com.hi.common.view

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View

import androidx.constraintlayout.widget.ConstraintHelper

class GroupView : ConstraintHelper {

    private val mReferenceViews = SparseArray<View>()

    /**
     * Every constructor sets visibility to GONE after super, so the helper stays hidden however it
     * is created, whether from code or inflated from XML.
     */
    constructor(context: Context) : super(context) {
        this.visibility = View.GONE
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.visibility = View.GONE
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        this.visibility = View.GONE
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
    }
}
