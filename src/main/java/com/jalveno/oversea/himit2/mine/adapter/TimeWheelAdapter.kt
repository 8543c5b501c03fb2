/*
 * Backs a wheel picker with a string list, reading items, positions and the count straight from
 * data, so edits to data show on the next read.
 */
package com.jalveno.oversea.himit2.mine.adapter

import com.contrarywind.adapter.WheelAdapter

class TimeWheelAdapter(var data: ArrayList<String>) : WheelAdapter<String> {
    override fun getItem(index: Int): String {
        return data[index]
    }

    override fun indexOf(o: String?): Int {
        return data.indexOf(o)
    }

    override fun getItemsCount(): Int {
        return data.size
    }


}
