/*
 * Shows the floors in a side drawer. Tapping a row posts that row's FloorInfo object itself on
 * EventBus, not an index or wrapper event, then closes the drawer, so subscribers receive the
 * FloorInfo type directly.
 */
package com.jalveno.oversea.himit2.room.pop

import android.content.Context
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.zalmevik.juconnect.hismart.networks.request.device.model.FloorInfo
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.room.adapter.PopFloorAdapter
import com.lxj.xpopup.core.DrawerPopupView
import org.greenrobot.eventbus.EventBus

class PopShowFloor(context: Context,data: ArrayList<FloorInfo>?) : DrawerPopupView(context){

    private var mRvShowALl: RecyclerView? = null
    private var mData: ArrayList<FloorInfo>? = data
    private var mLlDrawer: LinearLayout? = null

    private val mAdapter: PopFloorAdapter by lazy {
        PopFloorAdapter(R.layout.item_drawer_floor,mData)
    }
    override fun getImplLayoutId(): Int = R.layout.layout_pop_room_show_floor

    override fun onCreate() {
        super.onCreate()
        mRvShowALl = findViewById(R.id.mRvShowFloor);
        mRvShowALl?.adapter = mAdapter

        // The list already given to the adapter's constructor is submitted again through the diff
        // path; when mData is null, nothing is submitted.
        if (mData!=null) {
            mAdapter.setDiffNewData(mData)
        }
        mAdapter.setOnItemClickListener(){adapter, view, position ->
            EventBus.getDefault().post(mData?.get(position));
            dismiss()
        }
    }
}
