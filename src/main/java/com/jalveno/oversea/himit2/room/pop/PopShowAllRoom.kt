/*
 * Shows the rooms as a list in a part-shadow popup and reports choices through EventBus instead of
 * callbacks. Tapping a row posts RoomSelectedEvent with the row position. The delete icon first
 * opens a bottom confirmation popup, and only its confirm closes this popup and posts
 * RoomDeleteEvent with that position. Receivers must map positions back to their own room list.
 */
package com.jalveno.oversea.himit2.room.pop

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.hi.common.pop.SimplePop2View
import com.hi.common.view.recyclerview.RecycleviewType
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomInfo
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.room.adapter.PopShowRoomAdapter
import com.jalveno.oversea.himit2.room.entity.RoomDeleteEvent
import com.jalveno.oversea.himit2.room.entity.RoomSelectedEvent
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.impl.PartShadowPopupView
import org.greenrobot.eventbus.EventBus

class PopShowAllRoom(context: Context,data: ArrayList<RoomInfo>) : PartShadowPopupView(context){

    private var mRvShowALl: RecyclerView? = null
    private var mData: ArrayList<RoomInfo>? = data

    private val mAdapter: PopShowRoomAdapter by lazy {
        PopShowRoomAdapter(RecycleviewType.single, R.layout.item_room_show_all_room, data)
    }
    override fun getImplLayoutId(): Int = R.layout.layout_pop_room_show_all_room

    override fun onCreate() {
        super.onCreate()
        mRvShowALl = findViewById(R.id.mRvShowAllRoom);
        mRvShowALl?.adapter = mAdapter
        // The adapter gets a mutable copy, so its list and mData are separate objects afterwards;
        // when mData is null the adapter keeps the list passed to its constructor.
        val data: MutableList<RoomInfo>? = mData?.toMutableList()
        if (data != null) {
            mAdapter.setList(data)
        }

        mAdapter.setOnItemClickListener() {adapter, view, position ->
            EventBus.getDefault().post(RoomSelectedEvent(position));
        }
        // Only views registered here trigger the child click listener below, so the delete icon's
        // id must stay in this list.
        mAdapter.addChildClickViewIds(R.id.ivDeleteX);
        mAdapter.setOnItemChildClickListener(){adapter, view, position ->
            // Tapping the delete icon asks for confirmation before the room is deleted
            showDeleteRoomConfirm(this, position)
        }

        val hideButton = findViewById<ImageView>(R.id.ivHidePop)
        hideButton.singleClickListener{
            dismiss()
        }
    }

     /**
      * pop is the popup closed on confirmation, and onCreate passes this popup itself; position is
      * the adapter position at tap time and is sent unchanged.
      */
     fun showDeleteRoomConfirm(pop: PopShowAllRoom, position: Int){
        val confirmView = SimplePop2View(context, R.mipmap.ic_c_warn_red, context.getString(R.string.room_confirm_delete),
            context.getString(R.string.room_confirm_delete_tips), context.getString(R.string.delete),
            R.color.color_dialog_confirm).apply {
            setOnConfirmCallback(object : SimplePop2View.OnConfirmCallback {
                override fun accept() {
                    // The room list is dismissed before the event is posted, so receivers handle
                    // the delete with this popup already closing.
                    pop.dismiss()
                    EventBus.getDefault().post(RoomDeleteEvent(position))
                }
            })
        }
        XPopup.Builder(context)
            .popupPosition(PopupPosition.Bottom)
            .hasShadowBg(true)
            .asCustom(confirmView)
            .show()
    }
}
