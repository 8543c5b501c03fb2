/*
 * Shows a bottom popup with a non-cyclic wheel of room names and keeps the RoomInfo under the
 * wheel. Confirm passes that room to the callback registered through setOnConfirmCallback, then
 * dismisses. Cancel only dismisses, and the add-room link dismisses before calling onAddRoomClick.
 * The callback is read at tap time, so it has to be set before the user confirms.
 */
package com.jalveno.oversea.himit2.device.pop

import android.content.Context
import android.view.View
import android.widget.TextView
import com.contrarywind.view.WheelView
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomInfo
import com.jalveno.oversea.himit2.device.R
import com.lxj.xpopup.core.BottomPopupView

/**
 * 添加设备区域
 */
class RoomPop(
    context: Context,
    data: List<RoomInfo>,
    var onAddRoomClick: () -> Unit
) : BottomPopupView(context) {

    private val mAdapter by lazy {
        RoomInfoAdapter(R.layout.item_text, data.toMutableList())
    }
    private var mRvShowALl: WheelView? = null
    private var roomInfo : RoomInfo? = null

    private var isSelectFloor = true;
    /**
     * The cast needs the list passed in to be an ArrayList at runtime, otherwise construction
     * throws ClassCastException.
     */
    private var mData: List<RoomInfo>? = data as ArrayList<RoomInfo>;

    private var mOnConfirmCallback: OnConfirmCallback? = null

    override fun getImplLayoutId(): Int {
        return R.layout.layout_pop_room_chose
    }

    override fun onCreate() {
        super.onCreate()
        mRvShowALl = findViewById(R.id.mRvShowFloor)
        mRvShowALl?.setCyclic(false)
        val arrRooms = ArrayList<String>()
        mData?.forEach {
            // Null names become empty strings so every room keeps its slot and wheel positions
            // match mData indexes.
            arrRooms.add(it.roomName ?: "")
        }
        mRvShowALl?.adapter = FloorWheelAdapter(arrRooms)
        if (mData != null && mData!!.isNotEmpty()) {
            // Preselects the first room to match the wheel's starting row; with an empty list
            // roomInfo stays null and confirm only dismisses.
            roomInfo = mData!![0]
            mRvShowALl?.setOnItemSelectedListener {
                    // The index maps straight into mData because arrRooms was built in the same
                    // order.
                    roomInfo = if (mData != null) mData!![it] else null
            }
        }
        findViewById<View>(R.id.tvCancel).singleClickListener {
            dismiss()
        }
        findViewById<View>(R.id.tv_ok).singleClickListener {
            roomInfo?.let { it1 ->
                mOnConfirmCallback?.accept(it1)
            }
            dismiss()
        }
        findViewById<TextView>(R.id.tv_add_room).singleClickListener {
            dismiss()
            onAddRoomClick()
        }
    }

    fun setOnConfirmCallback(listener: OnConfirmCallback?) {
        mOnConfirmCallback = listener
    }

    interface OnConfirmCallback {
        fun accept(s: RoomInfo)
    }
}
