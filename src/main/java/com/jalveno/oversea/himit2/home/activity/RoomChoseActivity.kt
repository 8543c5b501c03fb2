/*
 * Lets the user pick devices room by room across floors, then returns the picks either as a
 * SceneDeviceEvent or as a member-control request. Floor data arrives from
 * RoomViewModel.getAllData through userAllDataListLiveData, and setTabInfo turns the current
 * floor's rooms into RoomChoseFragment tabs. Picks and removals arrive as RoomDeviceInfo events on
 * the EventBus and build up in mChoseDatas, which both bottom buttons group by roomId. Floor
 * switches come from the drawer adapter or a FloorInfo event. In start, preselected devices from
 * chooseRoomDevices are replayed into mChoseDatas before loading begins.
 */
package com.jalveno.oversea.himit2.home.activity

import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.hi.base.UserUtil
import com.hi.base.base.BaseFragmentAdapter
import com.hi.base.base.BaseVmActivity
import com.hi.base.event.ControlRoomEvent
import com.hi.base.extentions.singleClickListener
import com.hi.base.utils.StatusBarUtil
import com.hi.base.utils.ToastUtils
import com.zalmevik.juconnect.core.global.Paths
import com.zalmevik.juconnect.hismart.networks.request.device.model.FloorInfo
import com.zalmevik.juconnect.hismart.networks.request.device.model.MemberControlDeviceInfo
import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomDevice
import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomDeviceInfo
import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomDeviceResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomInfo
import com.zalmevik.juconnect.hismart.networks.request.home.model.Floor
import com.zalmevik.juconnect.hismart.networks.request.home.model.Room
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Condition
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Device
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.home.event.SceneDeviceEvent
import com.jalveno.oversea.himit2.room.adapter.PopFloorAdapter
import com.jalveno.oversea.himit2.room.fragment.RoomChoseFragment
import com.jalveno.oversea.himit2.room.model.RoomViewModel
import com.jalveno.oversea.himit2.room.pop.PopShowAllRoom
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.interfaces.SimpleCallback
import kotlinx.android.synthetic.main.activity_room_chose.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = Paths.Home.RoomChose)
class RoomChoseActivity : BaseVmActivity<RoomViewModel>() {

    //房间名集合
    private val mTabTitleList = ArrayList<String>()
    private val mFragmentList = ArrayList<Fragment>()
    private var mRoomList: ArrayList<Room>? = ArrayList()

    private var currentFloor: FloorInfo? = null

    private var mTitle: String? = null
    private var mAllData: RoomDeviceResponse? = null
    private var floorList = ArrayList<Floor>()

    private var mType = 0//来自 intent 的 chose_type，为 1 时隐藏底部栏
    /**
     * Selected devices, one entry per add event. Duplicates are not filtered, so a device added
     * twice counts twice in tvDeviceNum. A delete event removes every entry matching its deviceId
     * and wifiId.
     */
    var mChoseDatas: ArrayList<RoomDeviceInfo> = ArrayList()

    // 编辑时传入的已选设备集合
    @Autowired
    lateinit var chooseRoomDevices: ArrayList<RoomDevice>

    @Autowired
    lateinit var devType: String // 设备类型 - 用于获取全部数据

    @Autowired
    lateinit var deviceType: String // 来源类型：编辑情景 / 成员控制等
    /**
     * These constants are compared against deviceType; only TYPE_EDIT and TYPE_MEMBER change
     * behaviour in this class.
     */
    private val TYPE_AIR = "1"
    private val TYPE_PUMP = "2"
    private val TYPE_ALL = "0"
    private val TYPE_SIGLE = "3"
    private val TYPE_EDIT = "4" //编辑情景
    private val TYPE_MEMBER = "5" //成员控制
    /**
     * This same list instance backs mAdapter. subscribeObservable clears and refills it in place,
     * so the drawer shows new floors after notifyDataSetChanged in showDrawpop.
     */
    private var floorInfoList = java.util.ArrayList<FloorInfo>()//存储楼层集合，展示弹窗用
    private val mAdapter: PopFloorAdapter by lazy {
        PopFloorAdapter(R.layout.item_drawer_floor, floorInfoList)
    }

    @Autowired
    lateinit var groupId: String

    @Autowired
    lateinit var memberId: String

    override fun initViewModelClz() = RoomViewModel::class.java

    override fun initData() {
        mType = intent.getIntExtra("chose_type", 0)
    }

    override fun initView() {
        // Builds one RoomDevice per distinct roomId. Example: picks (room 3, A), (room 5, B),
        // (room 3, C) give two entries: room 3 with A and C, and room 5 with B. room and
        // allDeviceNum are reassigned for every matching pick, so the values from the last pick in
        // that room win.
        tvConfirm.singleClickListener {
            if (mChoseDatas.isEmpty()) {
                ToastUtils.showShort(getString(R.string.no_data_choose))
                return@singleClickListener
            }
            val datas = ArrayList<RoomDevice>()
            mChoseDatas.map {
                it.roomId
            }.distinct().forEach { item ->
                val dev = RoomDevice()
                dev.devices = ArrayList()
                mChoseDatas.forEach {
                    if (item == it.roomId) {
                        dev.room =
                            Room(it.roomId, it.rooName, "")
                        dev.devices.add(
                            Device(item.toString(), it.deviceId, it.wifiId, it.bindId, it.rooName, it.roomDeviceTotalNum)
                        )

                        dev.allDeviceNum = it.roomDeviceTotalNum
                    }
                }
                datas.add(dev)
            }
            EventBus.getDefault().post(SceneDeviceEvent(datas))
            finish()
        }

        tvAddContolRoom.singleClickListener {
            if (mChoseDatas.isEmpty()) {
                ToastUtils.showShort("data  empty")
                return@singleClickListener
            }
            val datas = ArrayList<MemberControlDeviceInfo>()
            // For each distinct roomId, collects the bindIds of that room's picks in order;
            // non-matching rows return null and mapNotNull drops them. floorId ends up as the
            // floorId of the last matching pick. The screen closes only when addControlResult
            // emits true.
            mChoseDatas.map {
                it.roomId
            }.distinct().forEach { item ->
                var floorId = 0
                val id = mChoseDatas.mapNotNull {

                    if (item == it.roomId) {
                        floorId = it.floorId
                        return@mapNotNull it.bindId

                    }
                    null

                }
                datas.add(MemberControlDeviceInfo(item.toString(), id, floorId))
            }
            mViewModel.addMemberControlDevice(datas, groupId, memberId)

        }

        ivShowOrHide.singleClickListener { //展示当前楼层的全部房间
            showAllPop()
        }
        rvDrawerFloor.adapter = mAdapter
        // A tapped floor goes through the same refreshData(FloorInfo) used for EventBus floor
        // events, then the drawer closes.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            refreshData(floorInfoList[position])
            drawerLayout.closeDrawer(Gravity.START)
        }
        mAdapter.setList(floorInfoList)
        // Keeps the title in step with the drawer: opening shows the all-floors string, and
        // closing restores the current floor's name.
        drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            override fun onDrawerClosed(drawerView: View) {
                if (currentFloor != null) {
                    tvFloorName.text = currentFloor?.floorName
                }
                ivFloorTag.setImageDrawable(resources.getDrawable(R.mipmap.ic_room_right_trangle))
            }

            override fun onDrawerOpened(drawerView: View) {
                tvFloorName.text = getString(R.string.all_floors)
                ivFloorTag.setImageDrawable(resources.getDrawable(R.mipmap.ic_room_left_trangle))
            }

        })
        llFloorTitle.singleClickListener {//展开/关闭楼层
            // The title text doubles as the drawer state: when it equals all_floors the drawer is
            // treated as open and gets closed, otherwise it is opened.
            if (tvFloorName.text == getString(R.string.all_floors)) {
                drawerLayout.closeDrawer(Gravity.START)

            } else {
                showDrawpop()
            }
        }


        tvRight.singleClickListener {
            finish()
        }

        if (mType == 1) {
            llBottom.visibility = View.GONE
        }

        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, toolbar)


    }

    override fun start() {
        // 如果已有选择的设备集合，则自动加到集合里面，并显示数量
        if (deviceType == TYPE_EDIT || deviceType == TYPE_MEMBER) {
            chooseRoomDevices.forEach {
                it.devices.forEach { dev ->
                    val data = RoomDeviceInfo().apply {
                        roomId = it.room?.roomId!!
                        deviceId = dev.deviceId
                        wifiId = dev.wifiId
                        bindId = dev.bindId
                        roomDeviceTotalNum = it.allDeviceNum
                        rooName = it.room?.roomName!!
                    }
                    refreshData(data)
                }
            }
        }
        // Member mode shows only the add-control button and other modes show only confirm, so
        // exactly one submit path is visible.
        if (deviceType == TYPE_MEMBER) {
            tvConfirm.visibility = View.GONE
            tvAddContolRoom.visibility = View.VISIBLE
            LoggerUtil.i("Control")
        } else {
            tvConfirm.visibility = View.VISIBLE
            tvAddContolRoom.visibility = View.GONE
            LoggerUtil.i("confirm")
        }
        // Loading starts last; its result is handled by the userAllDataListLiveData observer in
        // subscribeObservable.
        mViewModel.getAllData(groupId, devType)
    }

    /**
     * Rebuilds the tabs from scratch: clears titles and fragments, refills mRoomList, and creates
     * one RoomChoseFragment per room in roomList order. Each fragment gets the room's devices and
     * the "condition" extra, or a new Condition when that extra is absent. currentFloor must be
     * non-null; both callers set it first. A non-numeric roomId makes Integer.valueOf throw.
     */
    fun setTabInfo(roomList: List<RoomInfo>) {
        mLayoutStatusView?.showContent()
        fl_tag?.visibility = View.VISIBLE
        mTabTitleList.clear()
        mFragmentList.clear()
        val rooms = mutableListOf<Room>()
        roomList.map {
            rooms.add(Room(Integer.valueOf(it.roomId), it.roomName, ""))
        }
        mRoomList?.clear()
        mRoomList?.addAll(rooms)
        //添加标题
        roomList.forEach {
            mTabTitleList.add(it.roomName)
        }
        //添加对应的fragment
        val condition: Condition? = intent.getSerializableExtra("condition") as Condition?
            ?: Condition()
        roomList.forEach {
            mFragmentList.add(
                RoomChoseFragment.getInstance(
                    it.roomId,
                    currentFloor!!.floorName,
                    mType,
                    delDeviceList(it),
                    condition
                )
            )
        }
        mViewPager.adapter = BaseFragmentAdapter(
            supportFragmentManager,
            mFragmentList,
            mTabTitleList
        )
        mSlidingTabLayout.setViewPager(mViewPager)

    }

    /**
     * Only the list is new; its elements are the room's own objects, so setting rooName and
     * roomDeviceTotalNum also changes room.customerDeviceInfo. Example: in a room with 4 devices,
     * each device gets roomDeviceTotalNum 4.
     */
    private fun delDeviceList(room: RoomInfo): MutableList<RoomDeviceInfo> {
        val customerDeviceInfo: MutableList<RoomDeviceInfo> = ArrayList()
        customerDeviceInfo.addAll(room.customerDeviceInfo)
        customerDeviceInfo.map { device ->
            device?.rooName = room.roomName
            device?.roomDeviceTotalNum = room.customerDeviceInfo.size
        }
        return customerDeviceInfo
    }

    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.userAllDataListLiveData.observe(this, { returnBean ->
            mAllData = returnBean
            // A null response or an empty floor list leaves the screen as it was.
            if (mAllData != null && mAllData?.floorInfoList != null && mAllData?.floorInfoList?.size != 0) {
                floorInfoList?.clear()
                floorInfoList?.addAll(returnBean.floorInfoList!!)
                val mSceneFloorId = UserUtil.getSceneCurrentFloorId()
                // Picks the floor matching the saved scene floor id, or else the first floor, then
                // saves that id as the current floor. Example: with saved "12" and floors 10 and
                // 12, floor 12 is chosen; with saved "7", floor 10 is chosen.
                currentFloor =
                    floorInfoList?.firstOrNull { it?.floorId.toString() == mSceneFloorId }
                if (currentFloor == null) {
                    currentFloor = floorInfoList[0]
                }
                currentFloor?.floorId?.run {
                    UserUtil.saveCurrentFloorId(this.toInt())
                }
                tvFloorName.text = currentFloor?.floorName
                setTabInfo(currentFloor!!.roomInfoList)
            }
        })

        // Only a true result posts ControlRoomEvent and closes the screen; a false result leaves
        // it open.
        mViewModel.addControlResult.observe(this, {
            if (it) {
                EventBus.getDefault().post(ControlRoomEvent())
                finish()
            }
        })

    }


    /**
     * 显示当前楼层的全部房间
     */
    private fun showAllPop() {

        // Does nothing while no floor is loaded. The toggle stays disabled while the popup is
        // showing and is re-enabled in onDismiss, so a second popup cannot be opened on top.
        var list = arrayListOf<RoomInfo>()
        if (currentFloor != null) {
            list.addAll(currentFloor!!.roomInfoList)
            XPopup.Builder(this)
                .hasShadowBg(true)
                .isCenterHorizontal(true)
                .popupPosition(PopupPosition.Bottom)
                .atView(llFloorTitle)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onDismiss() {
                        super.onDismiss()
                        ivShowOrHide.isEnabled = true
                        ivShowOrHide.setImageResource(R.mipmap.ic_room_arrow_show_all)

                    }
                })
                .asCustom(PopShowAllRoom(this, list))
                .show()
            ivShowOrHide.isEnabled = false
            ivShowOrHide.setImageResource(R.mipmap.ic_room_arrow_hide_all)

        }
    }

    /**
     * 展示楼层列表
     */
    private fun showDrawpop() {


        //刷新楼层数据
        mAdapter?.notifyDataSetChanged()
        drawerLayout.openDrawer(Gravity.START)//打开楼层抽屉


    }

    override fun layoutId() = R.layout.activity_room_chose

    /**
     * The subscription runs only between onStart and onStop, so pick or floor events posted while
     * the screen is stopped are not received.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Removal goes through the iterator so entries can be dropped during the loop. Afterwards
     * tvRoomNum shows the number of distinct roomIds and tvDeviceNum shows the entry count.
     * Example: picks in rooms 3, 3 and 5 show 2 rooms and 3 devices.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(data: RoomDeviceInfo) {

        LoggerUtil.i("======receive choose device message: ${Gson().toJson(data)}")
        if (data.isDelete) {
            mChoseDatas.iterator().let {
                while (it.hasNext()) {
                    val oldData = it.next()
                    if (data.deviceId == oldData.deviceId && data.wifiId == oldData.wifiId) {
                        it.remove()
                    }
                }
            }

        } else {
            mChoseDatas.add(data)
        }
        //选择的房间数量
        val roomIds = mChoseDatas.map {
            it.roomId
        }
        tvRoomNum.text = roomIds.distinct().size.toString()
        //选择的设备数量
        tvDeviceNum.text = mChoseDatas.size.toString()
    }

    /**
     * Integer.parseInt throws on a non-numeric floorId. Otherwise the floor is saved, the title
     * updated and the tabs rebuilt for its rooms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(data: FloorInfo) {

        UserUtil.saveCurrentFloorId(Integer.parseInt(data.floorId))
        tvFloorName.text = data?.floorName
        currentFloor = data
        setTabInfo(data.roomInfoList)
    }
}
