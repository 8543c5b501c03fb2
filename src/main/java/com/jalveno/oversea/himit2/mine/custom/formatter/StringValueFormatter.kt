package com.jalveno.oversea.himit2.mine.custom.formatter

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Labels the bar at index i with labels[i]; a value between bars or past the list gets no label.
 */
class StringValueFormatter(private val labels: List<String>) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        val index = Math.round(value)
        if (index < 0 || index >= labels.size || Math.abs(value - index) > 0.01f) return ""
        return labels[index]
    }
}
