/*
 * An AppCompatEditText whose three constructors each install a single
 * SizeFilterWithTextAndLetter(50, 50) as its only input filter.
 */
package com.hi.common.view

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

/**
 * 输入控件
 */
class LimitEditText : AppCompatEditText {
    fun setLimit(max: Int, mode: Int) {
    }

    constructor(context: Context) : super(context) {
        // setFilters replaces the whole filter array, so calling it after super discards any
        // filters the base constructor set from XML attributes, such as maxLength.
        setFilters(arrayOf<InputFilter>(SizeFilterWithTextAndLetter(50, 50)))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setFilters(arrayOf<InputFilter>(SizeFilterWithTextAndLetter(50, 50)))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setFilters(arrayOf<InputFilter>(SizeFilterWithTextAndLetter(50, 50)))
    }
}
