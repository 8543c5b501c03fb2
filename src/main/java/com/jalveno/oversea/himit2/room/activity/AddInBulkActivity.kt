/*
 * Lets the user pick a floor count and a rooms-per-floor count on two wheels, then submit a batch
 * of rooms through RoomViewModel. Room names come from TagNumEvent, and confirming only builds and
 * saves rooms when their count equals the rooms-per-floor value. Otherwise a toast is shown. The
 * tag grid starts from eight preset strings filled in start(), and its last item opens a popup
 * that adds a custom tag. Save responses observed in subscribeObservable post RoomRefrshEvent and
 * close the screen on success. EventBus is registered only between onStart and onStop.
 */
package com.jalveno.oversea.himit2.room.activity

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.contrarywind.listener.OnItemSelectedListener
import com.hi.base.UserUtil
import com.hi.base.base.BaseVmActivity
import com.hi.base.event.RoomRefrshEvent
import com.hi.base.global.DoElse
import com.hi.base.global.Else
import com.hi.base.global.NotDoElse
import com.hi.base.utils.Preference
import com.hi.base.utils.StatusBarUtil
import com.hi.base.utils.ToastUtils
import com.hi.base.utils.showToast
import com.hi.common.view.recyclerview.RecycleviewType
import com.zalmevik.juconnect.core.listener.ISingleClickListener
import com.zalmevik.juconnect.hismart.networks.request.home.model.Room
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.home.adapter.RoomTagAdapter
import com.jalveno.oversea.himit2.home.adapter.TimeWheelAdapter
import com.jalveno.oversea.himit2.home.event.TagNumEvent
import com.jalveno.oversea.himit2.room.model.RoomViewModel
import com.jalveno.oversea.himit2.room.pop.PopAddTag
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_add_in_bulk.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.DecimalFormat

class AddInBulkActivity : BaseVmActivity<RoomViewModel>() {

    /**
     * Pads wheel labels to two digits, e.g. 3 becomes "03".
     */
    val format = DecimalFormat("00")
    /**
     * Persisted under the "room_tags" key; the popup writes the joined tag list here.
     */
    private var mTagStr: String by Preference("room_tags", "")

    private val tagList = java.util.ArrayList<String>()
    val roomList = java.util.ArrayList<Room>()
    /**
     * Rooms per floor; starts at 1 to match wheel item 0, "01".
     */
    var rooNum = 1
    /**
     * Room names from the latest TagNumEvent; one Room is built per entry.
     */
    var tagNum = java.util.ArrayList<String>()
    var floorNum = 1

    private val mTagAdapter: RoomTagAdapter by lazy {
        RoomTagAdapter(
            RecycleviewType.multiple, tagList,
            R.layout.item_tag
        )
    }

    override fun layoutId(): Int {
        return R.layout.activity_add_in_bulk
    }

    override fun initView() {
        titleBar.setPageTitle(getString(R.string.add_in_bulk))
        titleBar.setPageRight(getString(R.string.comfirm))
        titleBar.setPageRightClickListener(object : ISingleClickListener {
            override fun accept(view: View) {
                // Count check, e.g. three names with rooms per floor set to 3 passes, while two
                // names fail.
                val isEqual = tagNum.size == rooNum
                val result: Else = if (isEqual) {
                    tagNum.forEach {
                        roomList.add(Room(0, it, it))
                    }
                    // Floor and room counts are sent as strings alongside the built list.
                    mViewModel.saveRoomInfoList(
                        roomList,
                        UserUtil.getCurrentHomeId(),
                        floorNum.toString(),
                        rooNum.toString()
                    )
                    // Each branch wraps isEqual in NotDoElse or DoElse, and elseLet below carries
                    // the mismatch toast.
                    NotDoElse(isEqual)
                } else {
                    DoElse(isEqual)
                }
                result.elseLet {
                    showToast(this@AddInBulkActivity, "data not equal")
                }
            }

        })
        var mRecyclerView = findViewById<RecyclerView>(R.id.mTagRecyclerView)
        mRecyclerView.adapter = mTagAdapter
        initWheel()

        // Only a tap on the final grid position opens the add-tag popup; other taps are ignored
        // here.
        mTagAdapter.setOnItemClickListener { adapter, view, position ->
            if (position == mTagAdapter.data.size - 1) {
                mTagAdapter.setUnchecked(position)
                showPopForAddTag()
            }
        }
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, titleBar);
    }

    private fun showPopForAddTag() {
        val popAdd = PopAddTag(this);
        popAdd.setOnConfirmCallback(object : PopAddTag.OnConfirmCallback {
            override fun accept() {
                val tagName = popAdd.getTagName();
                // A name already in the list is rejected before anything is inserted or saved.
                if (tagList.contains(tagName)) {
                    // 有重名...
                    ToastUtils.showLong(getString(R.string.duplicate_room_name));
                    return;
                }
                if (tagName != null) {
                    // Inserts before the last item, so it stays last, e.g. with 9 items the new
                    // tag takes index 8.
                    tagList.add(tagList.size - 1, tagName);
                }
                var tagStr = "";
                // Each tag gets a leading "|&", e.g. ["A","B"] gives "|&A|&B", and the substring
                // below trims that to "A|&B".
                for (tag in tagList) {
                    tagStr += "|&$tag";
                }
                // Skips trimming when no tags produced any text.
                if (tagStr.length > 2) {
                    tagStr = tagStr.substring(2);
                }
                mTagStr = tagStr;
                mTagAdapter.notifyDataSetChanged();
            }
        });
        XPopup.Builder(this)
            .autoOpenSoftInput(true)
            .asCustom(popAdd)
            .show();
    }

    override fun start() {
        // Clearing first keeps repeated start() calls from duplicating the eight presets.
        tagList.clear();
        tagList.add(getString(R.string.boss_office));
        tagList.add(getString(R.string.meeting_room));
        tagList.add(getString(R.string.tea_room));
        tagList.add(getString(R.string.lounge));
        tagList.add(getString(R.string.work_space));
        tagList.add(getString(R.string.finance_office));
        tagList.add(getString(R.string.toilet));
        tagList.add(getString(R.string.reception_room));

        mTagAdapter.setList(tagList);
    }

    override fun initData() {

    }

    private fun initWheel() {
        // Cyclic wheel with labels "01" to "08".
        wheelTotalFloor.setCyclic(true)
        val data = ArrayList<String>()
        for (i in 1..8) {
            data.add(format.format(i))
        }
        wheelTotalFloor.setAdapter(TimeWheelAdapter(data))
        wheelTotalFloor.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                // toInt drops the padding, e.g. index 2 maps to "03" and then 3.
                floorNum = data[index].toInt()

            }

        })
        // Item 0 matches the initial floorNum of 1.
        wheelTotalFloor.setCurrentItem(0)

        wheelRoomsPerFloor.setCyclic(true)
        val dataM = ArrayList<String>()
        // Rooms-per-floor choices run from "01" to "64".
        for (i in 1..64) {
            dataM.add(format.format(i))
        }
        wheelRoomsPerFloor.setAdapter(TimeWheelAdapter(dataM))
        wheelRoomsPerFloor.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                // Shows the chosen value in the counter label, e.g. "/05)", next to the tag count
                // set in refreshData.
                tvRoomNum.text = "/" + dataM[index] + ")"
                rooNum = dataM[index].toInt()
            }

        })
        wheelTotalFloor.isScrollbarFadingEnabled()
        wheelRoomsPerFloor.setCurrentItem(0)

    }

    override fun initViewModelClz(): Class<RoomViewModel> {
        return RoomViewModel::class.java
    }

    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.apply {
            // A result of 0 counts as success: listeners are told to refresh and the screen
            // closes.
            saveRoomInfoLiveData.observe(this@AddInBulkActivity, Observer {
                if(it==0){
                    EventBus.getDefault().post(RoomRefrshEvent())
                    finish()
                }
            })
            saveRoomInfoListLiveData.observe(this@AddInBulkActivity, Observer {
                // Cleared on every response, so a later confirm does not resend the rooms built
                // for this submit.
                roomList.clear()
                if(it==null){

                }else{
                    // Only a resultCode of 0 refreshes listeners and closes the screen; other
                    // codes leave it open.
                    if(it.resultCode==0){
                        EventBus.getDefault().post(RoomRefrshEvent())
                        finish()
                    }
                }

            })
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so events reach refreshData only while the screen
        // is visible.
        EventBus.getDefault().register(this);
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(data: TagNumEvent) {
        // Replaces rather than appends, so the count always reflects the latest event alone.
        tagNum.clear()
        tagNum.addAll(data.list)
        tvTagNum.text = data.list.size.toString()
    }


}
