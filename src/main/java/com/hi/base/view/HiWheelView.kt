/*
 * Wheel picker that sets the centre item's text colour from wheel_center_color only when built
 * with attributes; the context-only constructor keeps the base colour.
 */
package com.hi.base.view

import android.content.Context
import android.util.AttributeSet

import com.contrarywind.view.WheelView
import com.hi.base.R

class HiWheelView : WheelView {
    constructor(context: Context?):super(context)
    constructor(context: Context?, attributeSet: AttributeSet?) : super(context,attributeSet){
        val colorCenter = context?.resources?.getColor(R.color.wheel_center_color)
        setTextColorCenter(colorCenter!!)
    }

}
