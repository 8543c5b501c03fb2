package com.jalveno.oversea.himit2.room.adapter

import com.contrarywind.adapter.WheelAdapter

/**
 * Floor names for the floor wheel; row N is the N-th floor of the list it was built from.
 */
class WheelFloorAdapter(var data: ArrayList<String>) : WheelAdapter<String> {
    /**
     * Returns -1 when the name is absent.
     */
    override fun indexOf(o: String?) = data.indexOf(o)

    override fun getItemsCount() = data.size

    override fun getItem(index: Int) = data[index]
}
