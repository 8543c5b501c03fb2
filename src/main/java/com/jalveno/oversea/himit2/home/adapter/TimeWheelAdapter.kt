/*
 * Backs a wheel picker with a mutable string list, where indexOf returns -1 for absent items.
 */
package com.jalveno.oversea.himit2.home.adapter

import com.contrarywind.adapter.WheelAdapter

class TimeWheelAdapter(var data: ArrayList<String>) : WheelAdapter<String> {
    override fun indexOf(o: String?) = data.indexOf(o)

    override fun getItemsCount() = data.size

    override fun getItem(index: Int) = data[index]
}
