package com.hi.common.view

import android.text.InputFilter
import android.text.Spanned

/**
 * 输入长度限制: the text may hold at most maxText characters once it contains any non-ASCII
 * character (Chinese and other scripts), and at most maxLetter characters while it is all ASCII.
 * Input past the limit is cut off.
 */
class SizeFilterWithTextAndLetter(private val maxText: Int, private val maxLetter: Int) : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val result = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString())
        val max = if (result.any { it.code > 0x7F }) maxText else maxLetter
        val keep = max - (dest.length - (dend - dstart))
        return when {
            keep <= 0 -> ""
            keep >= end - start -> null
            else -> {
                var cut = start + keep
                // Do not split a surrogate pair.
                if (Character.isHighSurrogate(source[cut - 1])) cut--
                if (cut == start) "" else source.subSequence(start, cut)
            }
        }
    }
}
