/*
 * Bottom sheet that lists the given floors by name on a non-cyclic wheel and keeps the FloorInfo
 * under the wheel in floorInfo. Confirm hands that floor to the callback set through
 * setOnConfirmCallback, which is read at tap time, then dismisses; the add-floor button dismisses
 * first and then runs onAddFloorClick.
 */
package com.jalveno.oversea.himit2.device.pop

import android.content.Context
import android.widget.TextView
import com.contrarywind.view.WheelView
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.hismart.networks.request.device.model.FloorInfo
import com.jalveno.oversea.himit2.device.R
import com.lxj.xpopup.core.BottomPopupView

class FloorPop(context: Context, data: List<FloorInfo>, var onAddFloorClick: () -> Unit) :
    BottomPopupView(context) {
    private var mData: List<FloorInfo>? = data
    private var mRvShowALl: WheelView? = null

    private var floorInfo: FloorInfo? = null

    interface OnConfirmCallback {
        fun accept(floorInfo: FloorInfo)
    }

    private var mOnConfirmCallback: OnConfirmCallback? = null

    override fun getImplLayoutId(): Int {
        return R.layout.layout_pop_floor_chose
    }

    override fun onCreate() {
        super.onCreate()
        mRvShowALl = findViewById(R.id.mRvShowFloor)
        mRvShowALl?.setCyclic(false)

        // Names are copied in list order, so wheel index i always maps back to mData[i] in the
        // selection listener.
        val list = ArrayList<String>()
        mData?.forEach {
            list.add(it.floorName)
        }
        mRvShowALl?.adapter = FloorWheelAdapter(list)
        mData?.let {
            // With an empty list floorInfo stays null and no listener is set, so confirm just
            // dismisses without calling back.
            if (it.isNotEmpty()){
                // Defaulting to the first floor lets confirm return a floor even if the user never
                // scrolls.
                floorInfo = it[0]
                mRvShowALl?.setOnItemSelectedListener { index ->
                    floorInfo = mData?.get(index)
                }
            }
        }

        findViewById<TextView>(R.id.tvCancel).singleClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_ok).singleClickListener {
            floorInfo?.let {
                mOnConfirmCallback?.accept(it)
            }
            dismiss()
        }
        val tvFloorAdd = findViewById<TextView>(R.id.tv_add_floor)
        tvFloorAdd.singleClickListener {
            dismiss()
            onAddFloorClick()
        }
        
    }

    fun setOnConfirmCallback(listener: OnConfirmCallback?) {
        mOnConfirmCallback = listener;
    }

}
