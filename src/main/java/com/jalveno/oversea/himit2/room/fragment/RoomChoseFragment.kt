/*
 * Lists RoomDeviceInfo items in a RecyclerView and handles taps in one of two modes, picked by an
 * integer type. getInstance sets the fields directly and also stores them in the arguments Bundle;
 * onCreate reads the Bundle back only when the fields are still unset, as after re-creation.
 * initView binds the adapter and re-checks rows that the host RoomChoseActivity already holds as
 * selected. Each specialLiveData emission replaces the list with the devices of the first room on
 * the first floor, then re-applies those checks.
 */
package com.jalveno.oversea.himit2.room.fragment

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer

import com.hi.base.base.BaseVmFragment
import com.hi.common.view.CheckableLayout
import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomDeviceInfo
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Condition
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.home.activity.RoomChoseActivity
import com.jalveno.oversea.himit2.home.activity.SceneTempChangeConditionActivity
import com.jalveno.oversea.himit2.home.adapter.DeviceRoomChoseAdapter
import com.jalveno.oversea.himit2.room.model.RoomViewModel

import java.io.Serializable
import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_room_chose.*

import org.greenrobot.eventbus.EventBus

class RoomChoseFragment  : BaseVmFragment<RoomViewModel>()  {


    /**
     * Replaced in recordCheckData by the host activity's selection list, which is then matched
     * against itemList.
     */
    private var mChoseDatas = arrayListOf<RoomDeviceInfo>()
    private var mRoomId: String?=null
    private var mFloorName: String?=null
    /**
     * 0 makes a tap toggle and post the item; any other value opens the condition screen.
     */
    private var mType=0
    private var condition: Condition? = null
    /**
     * Passed to the adapter when the adapter is created, and refilled in place by the observer.
     */
    private var itemList: ArrayList<RoomDeviceInfo> = arrayListOf()
    /**
     * Built lazily, so mType and itemList are read on first use in initView, after onCreate has
     * restored them; it is null if no activity is attached.
     */
    private val mAdapter: DeviceRoomChoseAdapter? by lazy {
        activity?.let { DeviceRoomChoseAdapter(R.layout.item_room_chose_device, itemList,mType) }
    }
    override fun initView() {
        mRecyclerView.adapter = mAdapter
        mAdapter?.setList(itemList)
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (mType == 0){
                // The row's CheckableLayout state is copied into isDelete before the item is
                // posted on EventBus.
                val info = mAdapter?.data?.get(position)
                info?.run {
                    val isChecked = view.findViewById<CheckableLayout>(R.id.rbButton).isChecked
                    isDelete = isChecked
                }
                EventBus.getDefault().post(info)
            }else{
                // Sends the tapped item, floor name and condition as extras, then finishes the
                // host activity.
                val intent = Intent(activity, SceneTempChangeConditionActivity::class.java)
                intent.putExtra("room_device_info", itemList[position] as Serializable)
                intent.putExtra("floor_name",mFloorName)
                intent.putExtra("condition",condition as Serializable?)
                context?.startActivity(intent)
                activity?.finish()
            }
        }
        recordCheckData()
        // The empty view is first decided here; a later observer refresh shows or hides it again.
        if (itemList.isNullOrEmpty()) {
            multipleStatusView.showEmpty()
        }
    }

    /**
     * Matches on both deviceId and roomId. For example, selected (d1,r1) against items
     * [(d2,r1),(d1,r1)] gives setChecked(1); indexOf returns the first equal item.
     */
    private fun recordCheckData() {
        //恢复到选择状态
        mChoseDatas = (activity as RoomChoseActivity).mChoseDatas
        for (selectData in mChoseDatas) {
            for (data in itemList) {
                when {
                    selectData.deviceId == data.deviceId && selectData.roomId == data.roomId -> {
                        mAdapter?.setChecked(itemList.indexOf(data))
                    }
                }
            }
        }
    }

    override fun lazyLoad() {

    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After getInstance the fields are already set, so the Bundle is skipped and the list is
        // not added twice.
        if (mRoomId == null) {
            arguments?.let { args ->
                mRoomId = args.getString("room_id")
                mFloorName = args.getString("floor_name")
                mType = args.getInt("type")
                (args.getSerializable("device_list") as? ArrayList<RoomDeviceInfo>)?.let { itemList.addAll(it) }
                condition = args.getSerializable("condition") as? Condition
            }
        }
    }

    override fun initViewModelClz(): Class<RoomViewModel> = RoomViewModel::class.java

    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.specialLiveData.observe(this, Observer { response ->
            response?.let {
                // Only the first floor and its first room are used; any others are ignored.
                if (it.floorInfoList.isNotEmpty()) {
                    if (it.floorInfoList[0].roomInfoList.isNotEmpty()) {
                        val list = it.floorInfoList[0].roomInfoList[0].customerDeviceInfo;
                        list?.forEach { info: RoomDeviceInfo? ->

                            info?.rooName = it.floorInfoList[0].roomInfoList[0].roomName ?: ""
                            info?.roomDeviceTotalNum = list.size
                        }
                        mAdapter?.clear()
                        // itemList is cleared even when customerDeviceInfo is null, so the screen
                        // then shows the empty view.
                        itemList.clear();
                        list?.let { data->itemList.addAll(data) }

                        mAdapter?.notifyDataSetChanged()
                        // The rows are new, so the stored selections must be matched again.
                        recordCheckData()
                        if (itemList.isEmpty()) multipleStatusView.showEmpty() else multipleStatusView.showContent()
                    } else
                        LoggerUtil.e("room is empty")
                } else LoggerUtil.e("floor is empty")
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.fragment_room_chose

    companion object {
        fun getInstance(rooId: String,floorName:String,type:Int,list:List<RoomDeviceInfo>, condition: Condition?): RoomChoseFragment {
            // Values go into fields and are also kept in the arguments Bundle for re-creation.
            val frgChoseRoomFragment = RoomChoseFragment()
            val args = Bundle()
            args.putString("room_id", rooId)
            args.putString("floor_name", floorName)
            args.putInt("type", type)
            // Copied into an ArrayList so the list can be stored as a Serializable.
            args.putSerializable("device_list", ArrayList(list))
            args.putSerializable("condition", condition as Serializable?)
            frgChoseRoomFragment.arguments = args
            frgChoseRoomFragment.mRoomId = rooId
            frgChoseRoomFragment.mFloorName = floorName
            frgChoseRoomFragment.mType=type
            // itemList is filled now so initView can show the items before any LiveData arrives.
            frgChoseRoomFragment.itemList.addAll(list)
            frgChoseRoomFragment.condition = condition
            return frgChoseRoomFragment
        }
    }

}
