/*
 * Shows the devices of one room in a list, with a footer list of customer entries and a "belong"
 * label that only admins get filled, and lets admins select and delete devices. The device list
 * arrives through getInstance, is copied into itemList in initView and drawn by mAdapter. A tap
 * either posts the device on EventBus and finishes the activity (title "on_line"), toggles its
 * selection in edit mode, or opens a control activity. Deleting goes confirmDeviceDelete →
 * deleteDeviceList → RoomViewModel, and deleteDeviceLiveData then prunes itemList, posts
 * HomeDataChangeEvent and reloads. The fragment is registered with EventBus from initView until
 * onDestroy.
 */
package com.jalveno.oversea.himit2.room.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.classic.common.MultipleStatusView
import com.hi.base.UserUtil
import com.hi.base.base.BaseVmFragment
import com.hi.base.event.DeviceChangeNoticeRoomUi
import com.hi.base.event.HomeDataChangeEvent
import com.hi.base.global.DoElse
import com.hi.base.global.Else
import com.hi.base.global.NotDoElse
import com.hi.base.utils.ToastUtils
import com.hi.common.pop.SimplePopView
import com.zalmevik.juconnect.hismart.networks.request.device.model.CustomerInfo
import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomDeviceInfo
import com.zalmevik.juconnect.hismart.networks.request.message.model.DeviceStatusMessage
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.device.activity.AirControlActivity
import com.jalveno.oversea.himit2.device.activity.HeatPumpControllActivity
import com.jalveno.oversea.himit2.device.activity.WaterDeviceControlActivity
import com.jalveno.oversea.himit2.device.common.DeviceTypeEnum
import com.jalveno.oversea.himit2.home.adapter.DeviceRoomAdapter
import com.jalveno.oversea.himit2.home.adapter.MasterAdapter
import com.jalveno.oversea.himit2.room.model.RoomViewModel
import com.lxj.xpopup.XPopup
import kotlin.math.abs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomFragment : BaseVmFragment<RoomViewModel>() {

    private var roomId: String? = null
    private var mTitle: String? = null
    /**
     * Only the starting data: initView copies it into itemList, and later edits to itemList do not
     * flow back here.
     */
    private var mDeviceInfoList: List<RoomDeviceInfo>? = null
    private var mRvMaster: RecyclerView? = null
    private var mTvBelong: TextView? = null

    /** 点击时记录x和y坐标 */
    private var mScrollX = 0f
    private var mScrollY = 0f

    companion object {
        fun getInstance(
            roomId: String,
            deviceInfoList: List<RoomDeviceInfo>,
            title: String
        ): RoomFragment {
            // roomId, title and the device list are held in fields of this instance and also in the
            // bundle, from which onCreate reads them back.
            val args = Bundle()
            args.putString("room_id", roomId)
            args.putString("title", title)
            // Wrapped in ArrayList so the bundle gets a Serializable container, which the List
            // parameter type does not promise.
            args.putSerializable("device_list", ArrayList(deviceInfoList))
            val fragment = RoomFragment()
            fragment.arguments = args
            fragment.roomId = roomId
            fragment.mTitle = title
            fragment.mDeviceInfoList = deviceInfoList
            return fragment
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each value falls back to the field set in getInstance when the key is missing from the
        // bundle.
        arguments?.let {
            roomId = it.getString("room_id", roomId)
            mTitle = it.getString("title", mTitle)
            // Unchecked cast of the stored ArrayList; a missing entry keeps the current field.
            mDeviceInfoList = it.getSerializable("device_list") as List<RoomDeviceInfo>? ?: mDeviceInfoList
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_room

    /**
     * Built on first use from the attached activity, so it stays null if that first use happens
     * while detached; it is handed the same itemList that the click handlers read and mutate.
     */
    private val mAdapter by lazy {
        activity?.run {
            DeviceRoomAdapter(R.layout.item_room_device, itemList)
        }
    }

    private val mMasterAdapter by lazy {
        activity?.run {
            MasterAdapter(R.layout.item_room_master, itemMastList)
        }
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
        // Footer row carrying the customer list and the belong label; both are hidden in edit mode
        // and restored by updateNormalMode.
        val mRecyclerViewFooter = LayoutInflater.from(activity).inflate(R.layout.layout_room_footer, null)
        mRvMaster = mRecyclerViewFooter.findViewById(R.id.mRecyclerViewMaster)
        mTvBelong = mRecyclerViewFooter.findViewById(R.id.tv_belong)
        mRvMaster?.adapter = mMasterAdapter
        mAdapter?.setFooterView(mRecyclerViewFooter)
        // The delete icon stays hidden until an admin long-presses an item.
        requireView().findViewById<ImageView>(R.id.mIconDelete).also { it.isVisible = false }
        mAdapter?.bEditMode = false
        // Both lists are cleared before refilling, so running initView again on the same instance
        // does not duplicate devices.
        itemMastList.clear()
        itemList.clear()
        mDeviceInfoList?.let { itemList.addAll(it) }
        mAdapter?.run {
            setList(itemList)
        }
        mAdapter?.setOnItemClickListener { _, _, position ->
            if (mTitle == "on_line") {
                EventBus.getDefault().post(itemList[position])
                activity?.finish()
            } else {
                // Positions at or past the end of itemList (for example the footer) enter this
                // branch, and the inner check then ignores them. With 3 devices, position 3 does
                // nothing.
                if (mAdapter!!.bEditMode || itemList.size <= position) {
                    if (itemList.size > position) {
                        itemList[position].run {
                            isSelected = !isSelected
                        }
                        mAdapter?.run {
                            notifyDataSetChanged()
                        }
                        if (itemList[position].isSelected) {
                            // Selection is keyed by adapter position, so a second toggle of the
                            // same row removes the same key.
                            selectedItemMap[position] = itemList[position]
                        } else {
                            selectedItemMap.remove(position)
                        }
                    }
                } else {
                    val info = itemList[position]
                    // Online devices always open AirControlActivity. Offline ones are routed by
                    // the device type in deviceId.
                    if (info.onLineStatus == 1) {
                        val intent =
                            Intent(requireContext(), AirControlActivity::class.java).apply {
                                putExtra("wifi_id", itemList[position].wifiId)
                                putExtra("device_id", itemList[position].deviceId)
                                putExtra("bind_id", itemList[position].bindId) //绑定ID
                                putExtra("device_name", itemList[position].deviceNickName)
                                putExtra("intent_type", 1)
                            }
                        startActivity(intent)
                    } else {
                        // The type is the second dash-separated part of deviceId, so "x-3-y"
                        // yields 3. Types other than WATER and ATW start no activity.
                        when (info.deviceId.split("-")[1].toInt()) {
                            DeviceTypeEnum.WATER.deviceType -> {
                                Intent(requireContext(), WaterDeviceControlActivity::class.java).apply {
                                    putExtra("wifi_id", itemList[position].wifiId)
                                    putExtra("device_id", itemList[position].deviceId)
                                    putExtra("bind_id", itemList[position].bindId) //绑定ID
                                    putExtra("device_name", itemList[position].deviceNickName)
                                    putExtra("intent_type", 1)
                                }.let {
                                    startActivity(it)
                                }
                            }
                            DeviceTypeEnum.ATW.deviceType -> {
                                Intent(requireContext(), HeatPumpControllActivity::class.java).apply {
                                    putExtra("wifi_id", itemList[position].wifiId)
                                    putExtra("device_id", itemList[position].deviceId)
                                    putExtra("bind_id", itemList[position].bindId) //绑定ID
                                    putExtra("device_name", itemList[position].deviceNickName)
                                    putExtra("intent_type", 1)
                                }.let { startActivity(it) }
                            }
                        }
                    }
                }
            }
        }
        // Long press enters edit mode only for admins. It clears the pending delete ids and hides
        // the footer list and label. Returning true consumes the press so no click follows.
        mAdapter?.setOnItemLongClickListener { _, _, _ ->
            if (UserUtil.isAdmin()) {
                mDeviceDeleteList.clear()
                mAdapter!!.bEditMode = true
                mAdapter?.run {
                    notifyDataSetChanged()
                }
                mTvBelong?.isVisible = false
                mRvMaster?.isVisible = false
                requireView().findViewById<ImageView>(R.id.mIconDelete).run {
                    isVisible = true
                }
            } else {
                ToastUtils.showShort(getString(R.string.you_not_admin))
            }
            true
        }
        // With at least one selected device the confirm popup opens. Otherwise the elseLet block
        // on the DoElse result shows the "choose a device" toast.
        requireView().findViewById<ImageView>(R.id.mIconDelete).setOnClickListener {
            val hasSelected = selectedItemMap.values.isNotEmpty()
            val result: Else = if (hasSelected) {
                confirmDeviceDelete()
                NotDoElse(hasSelected)
            } else {
                DoElse(hasSelected)
            }
            result.elseLet {
                ToastUtils.showShort(getString(R.string.please_choose_device))
            }
        }
        mMasterAdapter?.run {
            setList(itemMastList)
        }
        // An empty room shows the status view's empty state instead of the list.
        if (itemList.size <= 0) {
            requireView().findViewById<MultipleStatusView>(R.id.multipleStatusView).showEmpty()
        }
        // A touch counts as a tap when the up point is within 5 px of the down point on both axes.
        // Down at (100,200) and up at (103,198) differ by 3 and 2, so edit mode is left. Returning
        // false lets the RecyclerView still handle scrolling and item clicks.
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).setOnTouchListener { view, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                //获得屏幕上点击的点的位置
                mScrollX = event.x
                mScrollY = event.y
            }
            //手指擡起时的屏幕点位置
            if (event?.action == MotionEvent.ACTION_UP && view?.id != 0) {
                //判断一下即点即抬起的情况
                if (abs(mScrollX - event.x) <= 5 && abs(mScrollY - event.y) <= 5) {
                    updateNormalMode()
                }
            }
            //默认返回
            false
        }
        // Taps on the empty areas leave edit mode, but only while it is active.
        requireView().findViewById<RelativeLayout>(R.id.ll_empty_two).setOnClickListener {
            if (mAdapter!!.bEditMode) {
                updateNormalMode()
            }
        }
        requireView().findViewById<LinearLayout>(R.id.ll_empty_root).setOnClickListener {
            if (mAdapter!!.bEditMode) {
                updateNormalMode()
            }
        }
        // Registered last, after the views exist, and paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun lazyLoad() {

        // Only admins request the customer list. A null roomId is sent as the text "null" by
        // toString.
        if (UserUtil.isAdmin()) {
            mViewModel.getCustomList(
                UserUtil.getCurrentHomeId(),
                UserUtil.getCurrentFloorId(),
                roomId.toString(),
                false
            )
        }
        // Runs for non-admins too, which hides the label.
        showBelong()
    }

    override fun initViewModelClz(): Class<RoomViewModel> = RoomViewModel::class.java
    override fun subscribeObservable() {
        super.subscribeObservable()
        // A non-null list replaces the customer entries, then refreshes the label and footer
        // adapter. The DoElse/NotDoElse values are created but not used.
        mViewModel.customListLiveData.observe(this) {
            val hasList = it != null
            if (hasList) {
                itemMastList.clear()
                itemMastList.addAll(it!!)
                showBelong()
                mMasterAdapter?.notifyDataSetChanged()
                NotDoElse(hasList)
            } else {
                DoElse(hasList)
            }
        }
        // On a successful delete, the local rows are removed, other screens are told the home data
        // changed, and lazyLoad refetches the customer list.
        mViewModel.deleteDeviceLiveData.observe(this) {
            val deleted: Boolean = it
            if (deleted) {
                deleteLocalDevice()
                EventBus.getDefault().post(HomeDataChangeEvent())
                lazyLoad()
                NotDoElse(deleted)
            } else {
                DoElse(deleted)
            }
        }
    }

    /**
     * Does nothing until the footer is inflated. The label is made invisible rather than gone, so
     * it keeps its space.
     */
    private fun showBelong() {
        mTvBelong?.let {
            if (UserUtil.isAdmin() && itemMastList.size > 0) {
                mTvBelong?.isVisible = true
            } else {
                mTvBelong?.isInvisible = true
            }
        }
    }

    /**
     * Keys are adapter positions at selection time. They are not remapped when rows are removed,
     * and the whole map is cleared after a successful delete.
     */
    internal var selectedItemMap = HashMap<Int, RoomDeviceInfo>()

    /** 提醒 */
    internal fun confirmDeviceDelete() {
        XPopup.Builder(requireContext()).asCustom(
            SimplePopView(
                requireContext(),
                R.mipmap.ic_c_warn_red,
                R.string.confirm_remove,
                R.string.confirm_remove_device_tips,
                R.string.delete,
                R.color.color_dialog_confirm
            ).apply {
                // Only confirming the popup sends the delete request; dismissing it leaves the
                // selection and edit mode unchanged.
                setOnConfirmCallback(object : SimplePopView.OnConfirmCallback {
                    override fun accept() {
                        deleteDeviceList()
                    }
                })
            }
        )
            .show()
    }

    private var mDeviceDeleteList = ArrayList<Int>()
    /**
     * Leaves edit mode first, then collects the bindId of every selected device. If nothing is
     * selected, no request is sent. Floor and room ids come from the first row of itemList.
     */
    fun deleteDeviceList() {
        updateNormalMode()
        mDeviceDeleteList.clear()
        selectedItemMap.values.forEach {
            mDeviceDeleteList.add(it.bindId)
        }
        if (mDeviceDeleteList.size > 0) {
            mViewModel.deleteDeviceFromRoom(
                mDeviceDeleteList,
                itemList[0].floorId,
                itemList[0].roomId,
                UserUtil.getCurrentHomeId().toInt()
            )
        }
    }

    private var itemList = ArrayList<RoomDeviceInfo>()
    private var itemMastList = ArrayList<CustomerInfo>()

    /**
     * The footer list is always shown again, while the label follows showBelong's
     * admin-and-non-empty rule.
     */
    private fun updateNormalMode() {
        mAdapter!!.bEditMode = false
        showBelong()
        mRvMaster?.isVisible = true
        requireView().findViewById<ImageView>(R.id.mIconDelete).run {
            isVisible = false
        }
        mAdapter?.run {
            notifyDataSetChanged()
        }
    }

    /**
     * Uses the iterator's remove so itemList can shrink during the walk. Every row whose bindId
     * was sent for deletion goes, including duplicates.
     */
    private fun deleteLocalDevice() {
        itemList.iterator().run {
            while (hasNext()) {
                val next = next()
                if (mDeviceDeleteList.contains(next.bindId)) {
                    remove()
                }
            }
        }
        selectedItemMap.clear()
        mAdapter?.run {
            notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * The event's content is not read; it only triggers a redraw of the device list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveDeviceStatus(event: DeviceStatusMessage) {
        mAdapter?.run {
            notifyDataSetChanged()
        }
    }

    /**
     * Same redraw as receiveDeviceStatus, for room UI change notices.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deviceStateChange(event: DeviceChangeNoticeRoomUi) {
        mAdapter?.run {
            notifyDataSetChanged()
        }
    }
}
