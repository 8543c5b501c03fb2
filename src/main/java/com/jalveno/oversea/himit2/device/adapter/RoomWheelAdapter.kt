/*
 * Wraps a string list for the wheel picker; every call reads data directly, and indexOf returns -1
 * for an absent item.
 */
package com.jalveno.oversea.himit2.device.adapter

import com.contrarywind.adapter.WheelAdapter

import java.util.ArrayList

class RoomWheelAdapter(var data:ArrayList<String>):WheelAdapter<String> {
    override fun indexOf(o: String?): Int {
        return data.indexOf(o)
    }

    override fun getItemsCount(): Int {
        return data.size
    }

    override fun getItem(index: Int): String {
        return data[index]
    }
}
