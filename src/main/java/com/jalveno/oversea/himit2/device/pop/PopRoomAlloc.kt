/*
 * Shows a bottom popup with two wheels: one for total floors, labelled 1F to 8F, and one for rooms
 * per floor, 1 to 64. onCreate binds both wheel views after the base class has built the layout,
 * then initWheel fills each wheel and selects its first item.
 */
package com.jalveno.oversea.himit2.device.pop

import android.content.Context
import com.hi.common.view.SWheelView
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.adapter.RoomWheelAdapter
import com.lxj.xpopup.core.BottomPopupView

class PopRoomAlloc(context: Context,var onChose:(Int)->Unit):BottomPopupView(context){
    private lateinit var wheelTotalFloor:SWheelView
    private lateinit var wheelRoomsPerFloor:SWheelView
    private var floorNum = 1
    private var rooNum = 1

    override fun getImplLayoutId(): Int {
        return R.layout.layout_pop_room_allow
    }

    override fun onCreate() {
        super.onCreate()
        // The lateinit wheels are bound here, after super.onCreate, and must be set before
        // initWheel runs.
        wheelTotalFloor = findViewById<SWheelView>(R.id.wheelTotalFloor)
        wheelRoomsPerFloor = findViewById<SWheelView>(R.id.wheelRoomsPerFloor)

        initWheel()

    }


    private fun initWheel(){
        wheelTotalFloor.setCyclic(true)
        val totalFloors = ArrayList<String>()
        // Labels run from "1F" to "8F", so wheel index i is floor i+1.
        for (i in 1..8) {
            totalFloors.add("${i}F")
        }
        wheelTotalFloor.setAdapter(RoomWheelAdapter(totalFloors))
        wheelTotalFloor.setOnItemSelectedListener {
        }
        //默认为第一项
        wheelTotalFloor.setCurrentItem(0)


        wheelRoomsPerFloor.setCyclic(true)
        val RoomsPerFloor = ArrayList<String>()
        // Index 0 is "1" and index 63 is "64".
        for (i in 1..64) {
            RoomsPerFloor.add(i.toString())
        }
        wheelRoomsPerFloor.setAdapter(RoomWheelAdapter(RoomsPerFloor))
        wheelRoomsPerFloor.setOnItemSelectedListener {
        }
        wheelTotalFloor.isScrollbarFadingEnabled
        //默认第一项
        wheelRoomsPerFloor.setCurrentItem(0)
    }
}
