/*
 * Wheel picker for choosing one floor from a list. Floor names feed the wheel adapter in list
 * order, so wheel row n maps to mData[n]. The selection listener stores the picked Floor, and
 * confirm passes it with its index to the callback. The pos argument sets the row shown first.
 */
package com.jalveno.oversea.himit2.room.pop

import android.content.Context
import com.contrarywind.listener.OnItemSelectedListener
import com.hi.base.view.HiWheelView
import com.hi.common.widget.TextViewSubjectRegular
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.hismart.networks.request.home.model.Floor
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.room.adapter.WheelFloorAdapter
import com.lxj.xpopup.core.BottomPopupView

/**
 * 楼层列表弹框
 */
class PopFloorList(context: Context,data: ArrayList<Floor>,private var pos:Int) :
    BottomPopupView(context) {
    private var mData: List<Floor>? = data
    private var mOnConfirmCallback: OnConfirmCallback? = null
    /**
     * Stays null until the wheel reports a selection. While it is null, confirm only closes the
     * popup and never calls back.
     */
    private var seleteFloor:Floor?=null

    override fun getImplLayoutId(): Int {
        return R.layout.layout_pop_floor_list
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<TextViewSubjectRegular>(R.id.tvCancel).singleClickListener {
            dismiss()
        }

        // 监听确认事件
        findViewById<TextViewSubjectRegular>(R.id.tvOk).singleClickListener {
            // indexOf returns the first entry equal to the selected floor. If the list holds equal
            // floors, that index can differ from the wheel row.
            seleteFloor?.let {selected->
                mOnConfirmCallback?.accept(selected, mData!!.indexOf(selected))
            }
            dismiss()
        }

        // Names are added in list order so adapter rows line up with mData indices.
        val dates=ArrayList<String>()
        mData?.let {
            it.forEach {
                dates.add(it.floorName)
            }
        }

        findViewById<HiWheelView>(R.id.wheelFloor).setAdapter(WheelFloorAdapter(dates))
        // Non-cyclic, so scrolling stops at the first and last floor instead of wrapping.
        findViewById<HiWheelView>(R.id.wheelFloor).setCyclic(false)


        findViewById<HiWheelView>(R.id.wheelFloor).setOnItemSelectedListener(object :OnItemSelectedListener{
            override fun onItemSelected(index: Int) {
                // The wheel index is used directly on mData, relying on the adapter having exactly
                // one row per floor.
                seleteFloor=mData?.get(index)
            }

        })


        // Set after the listener is attached. pos must be a valid index into data, for example 0
        // for the first floor.
        findViewById<HiWheelView>(R.id.wheelFloor).setCurrentItem(pos)
    }

    fun setOnConfirmCallback(listener: OnConfirmCallback?) {
        mOnConfirmCallback = listener
    }

    interface OnConfirmCallback {
        fun accept(data: Floor,index:Int)
    }
}
