package com.jalveno.oversea.himit2.mine.custom.formatter

import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.NumberFormat

/**
 * Writes a bar's value in the default locale's number format, and nothing for a zero value, so
 * empty periods carry no "0" above them.
 */
class ZeroValueFormatter : ValueFormatter() {

    override fun getFormattedValue(value: Float): String =
        if (value == 0f) "" else NumberFormat.getInstance().format(value)
}
