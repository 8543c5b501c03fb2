package com.hi.common.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.contrarywind.view.WheelView

import com.hi.common.R

/**
 * The app's wheel picker: a WheelView whose centre item is drawn in wheel_center_color.
 */
class SWheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WheelView(context, attrs) {

    init {
        setTextColorCenter(ContextCompat.getColor(context, R.color.wheel_center_color))
    }
}
