/*
 * Serves floor names to a WheelView by position straight from data; a name not in the list gives
 * index -1.
 */
package com.jalveno.oversea.himit2.device.pop

import com.contrarywind.adapter.WheelAdapter

/**
 *  description:楼层WheelView适配器
 */
class FloorWheelAdapter(var data: ArrayList<String>) : WheelAdapter<String> {
    override fun getItemsCount(): Int = data.size
    override fun indexOf(o: String?): Int = data.indexOf(o)
    override fun getItem(index: Int): String = data[index]

}
