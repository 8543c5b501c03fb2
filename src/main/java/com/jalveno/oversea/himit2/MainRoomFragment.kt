/*
 * Shows the current home's rooms one floor at a time: each room on the selected floor gets a tab
 * backed by a RoomFragment, a drawer lists the floors, and popups list the rooms or offer add
 * actions. lazyLoad asks RoomViewModel for all data, and the userAllDataListLiveData observer
 * picks a floor, saves its id and name through UserUtil, then calls setTabInfo to rebuild the
 * tabs. EventBus events reload the data, switch floors, delete or select rooms. The receiver is
 * registered in initView and unregistered in onDestroy. A title of "on_line" hides the add button
 * and the status bar styling and shows a cancel button instead.
 */
package com.jalveno.oversea.himit2

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.classic.common.MultipleStatusView
import com.hi.base.UserUtil
import com.hi.base.base.BaseFragmentAdapter
import com.hi.base.base.BaseVmFragment
import com.hi.base.event.BaseEventTempTypeChange
import com.hi.base.event.HomeDataChangeEvent
import com.hi.base.event.RoomRefrshEvent
import com.hi.base.utils.StatusBarUtil
import com.hi.base.utils.ToastUtils
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.core.utils.NetUtils
import com.zalmevik.juconnect.hismart.networks.request.device.model.FloorInfo
import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomDeviceResponse
import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomInfo
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import com.jalveno.oversea.himit2.room.activity.AddFloorActivity
import com.jalveno.oversea.himit2.room.activity.AddInBulkActivity
import com.jalveno.oversea.himit2.room.adapter.PopFloorAdapter
import com.jalveno.oversea.himit2.room.entity.RoomDeleteEvent
import com.jalveno.oversea.himit2.room.entity.RoomSelectedEvent
import com.jalveno.oversea.himit2.room.fragment.RoomFragment
import com.jalveno.oversea.himit2.room.model.RoomViewModel
import com.jalveno.oversea.himit2.room.pop.PopShowAdd
import com.jalveno.oversea.himit2.room.pop.PopShowAllRoom
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.interfaces.SimpleCallback
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_main_room.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainRoomFragment : BaseVmFragment<RoomViewModel>() {

    /**
     * Set by getInstance and read back in onCreate. setTabInfo passes it with !! to every
     * RoomFragment, so it must be non-null before data arrives.
     */
    private var mTitle: String? = null
    private var mMaterialHeader: MaterialHeader? = null
    private val mTabTitleList = ArrayList<String>()
    private val mFragmentList = ArrayList<Fragment>()
    /**
     * Updated by page swipes and by RoomSelectedEvent, then reapplied after each tab rebuild, so a
     * reload keeps the same tab index selected.
     */
    private var mCurrentTabPos = 0
    private var mAllData: RoomDeviceResponse? = null
    /**
     * Copy of the rooms of the floor on screen, in tab order, filled by setTabInfo. roomDelete
     * maps an event position to a room id through it.
     */
    private var roomInfoList: ArrayList<RoomInfo>? = ArrayList()
    /**
     * Floor whose rooms are shown. It is set by the data observer and by refreshData(FloorInfo),
     * and onDrawerClosed writes its name back into the title.
     */
    private var currentFloor: FloorInfo? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The current mTitle is the default, so a value set by getInstance survives if the key is
        // absent.
        arguments?.let { mTitle = it.getString("title", mTitle) }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main_room
    }

    override fun initView() {
        // Paired with the unregister in onDestroy; the @Subscribe methods below run on the main
        // thread.
        EventBus.getDefault().register(this)
        mLayoutStatusView = multipleStatusView
        fl_tag?.visibility = View.INVISIBLE
        //  设置添加按钮的对象,如果是管理的权限就可以显示
        ivRoomAdd.visibility = if (UserUtil.isAdmin()) View.VISIBLE else View.GONE

        //左侧显示和隐藏点击事件
        ivShowOrHide.singleClickListener {
            // While a pull refresh is running, a tap on the arrow ends the refresh instead of
            // opening the room list.
            if (mRefreshLayout.isRefreshing) {
                mRefreshLayout.finishRefresh()
            } else {
                showAllPop()
            }
        }
        //添加房间、floor或批量添加
        ivRoomAdd.singleClickListener {
            showAddPop()
        }

        //点击取消按钮后关闭
        tvCancel.singleClickListener {
            activity?.onBackPressed()
        }
        //点击切换楼层的点击事件
        llFloorTitle.singleClickListener {
            // The title holds the all-floors text only while the drawer is open, because
            // onDrawerOpened sets it. A tap then closes the drawer, and any other tap opens it.
            if (tvFloorName.text == getString(R.string.all_floors)){
                drawerLayout.closeDrawer(Gravity.START)
            }else{
                showDrawpop()
            }
        }

        //下拉刷新，设置背景颜色等
        mRefreshLayout.setEnableHeaderTranslationContent(true)
        mRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The refresh is ended either by the data observer or by the offline branch of
                // lazyLoad.
                lazyLoad()
            }
        })

        mMaterialHeader = mRefreshLayout.refreshHeader as MaterialHeader?
        mMaterialHeader?.setShowBezierWave(true)
        mRefreshLayout.setPrimaryColorsId(R.color.color_theme, R.color.color_theme)

        rvDrawerFloor.apply {
            adapter = mAdapter
        }

        mAdapter.apply {
            // A tapped floor goes straight to refreshData(FloorInfo), the same method that handles
            // a posted FloorInfo. Closing the drawer then fires onDrawerClosed, which shows the
            // new floor's name.
            setOnItemClickListener { _, view, position ->
                refreshData(floorInfoList[position])
                drawerLayout.closeDrawer(Gravity.START)
            }
        }
        // The adapter holds this same list instance. The observer clears and refills it in place,
        // and showDrawpop notifies the adapter before it opens the drawer.
        mAdapter.setList(floorInfoList)

        drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            override fun onDrawerClosed(drawerView: View) {
                if (currentFloor != null) {
                    tvFloorName.text = currentFloor!!.floorName
                }
                ivFloorImage.setImageDrawable(resources.getDrawable(R.mipmap.ic_room_right_trangle))
            }

            override fun onDrawerOpened(drawerView: View) {
                tvFloorName.text = getString(R.string.all_floors)
                ivFloorImage.setImageDrawable(resources.getDrawable(R.mipmap.ic_room_left_trangle))
            }
        })
        // In "on_line" mode the title is emptied and the add button hidden even for admins.
        if (mTitle != "on_line") {
            activity?.let { StatusBarUtil.darkMode(it) }
            activity?.let {
                StatusBarUtil.setPaddingSmart(
                    it,
                    toolbar
                )
            }
        } else {
            tvTitle.text = ""
            tvCancel.visibility = View.VISIBLE
            ivRoomAdd.visibility = View.GONE
        }
    }

    /**
     * Shared with mAdapter, so it has to be refilled in place; assigning a new list would leave
     * the drawer showing the old one.
     */
    private var floorInfoList = arrayListOf<FloorInfo>()


    private val mAdapter by lazy { PopFloorAdapter(R.layout.item_drawer_floor, floorInfoList) }

    override fun lazyLoad() {
        // Admin visibility is recomputed on every load, except in "on_line" mode, where the add
        // button stays hidden.
        if (mTitle != "on_line") {
            ivRoomAdd.visibility = if (UserUtil.isAdmin()) View.VISIBLE else View.GONE
        }
        // When NETWORK_ENABLE is false, no request is sent; a running refresh is stopped and a
        // toast is shown.
        if (NetUtils.NETWORK_ENABLE) {
            mViewModel.getAllData(UserUtil.getCurrentHomeId(), false)
        } else {
            if (mRefreshLayout.isRefreshing) {
                mRefreshLayout.finishRefresh()
            }
            ToastUtils.showShort(requireActivity().resources.getString(R.string.network_lost_1))
        }
    }

    /**
     * Rebuilds tabs and pages from a room list. For rooms named "Kitchen" and null, the titles
     * become "Kitchen" and "--", and each device of the second room gets rooName "--". A room
     * named "" also gets the title "--", but its devices get rooName "" because only null is
     * replaced there.
     */
    private fun setTabInfo(roomList: List<RoomInfo>) {
        roomInfoList?.clear()
        roomInfoList?.addAll(roomList)
        // With no rooms, the empty state is shown and the previous tabs and adapter are left as
        // they were.
        if (roomInfoList!!.isEmpty()) {
            mLayoutStatusView?.showEmpty()
        } else {
            roomList.forEach {
                // A null device list becomes empty, so the loop and RoomFragment.getInstance get a
                // non-null list.
                if (it.customerDeviceInfo == null) {
                    it.customerDeviceInfo = emptyList()
                }
                it.customerDeviceInfo.forEach { it1 ->
                    when (it.roomName) {
                        null -> {
                            it1.rooName = "--"
                        }
                        else -> {
                            it1.rooName = it.roomName
                        }
                    }
                }
            }
            mLayoutStatusView?.showContent()
            fl_tag?.visibility = View.VISIBLE
            mTabTitleList.clear()
            mFragmentList.clear()
            roomList.forEach {
                mTabTitleList.add(if (it.roomName.isNullOrEmpty()) "--" else it.roomName!!)
            }
            roomList.forEach {
                mFragmentList.add(
                    RoomFragment.getInstance(
                        it.roomId, it.customerDeviceInfo, mTitle!!
                    )
                )
            }
            //设置房间tab对应的fragment
            mViewPager.adapter = BaseFragmentAdapter(
                childFragmentManager, mFragmentList, mTabTitleList
            )
            // A new BaseFragmentAdapter is built on every call from the refilled lists, so the tab
            // layout is bound to the pager again.
            mSlidingTabLayout.setViewPager(mViewPager)
            mViewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int, positionOffset: Float, positionOffsetPixels: Int
                ) {
                }

                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageSelected(position: Int) {
                    mCurrentTabPos = position
                }
            })
            // Restores the previous index on the new tabs without animation.
            mSlidingTabLayout.setCurrentTab(mCurrentTabPos, false)
            mSlidingTabLayout.notifyDataSetChanged();
        }
    }

    /**
     * True until the first non-empty response. That load skips the saved floor id and falls back
     * to the first floor.
     */
    private var mFirstLoadFloor: Boolean = true
    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.userAllDataListLiveData.observe(this, Observer {
            mRefreshLayout.finishRefresh()
            mAllData = it
            // A response with zero floors goes to onFloorOrRoomEmpty instead.
            if (mAllData != null && mAllData?.floorInfoList?.size != 0) {
                mLayoutStatusView?.showContent()
                floorInfoList!!.clear()
                it?.floorInfoList?.let { it1 -> floorInfoList!!.addAll(it1) }
                val defaultFloorId = if (mFirstLoadFloor) {
                    mFirstLoadFloor = false//第一次进来默认设置楼层为0，后面都是选中的
                    ""
                } else {
                    // Later loads reopen the floor last saved through UserUtil.
                    UserUtil.getCurrentFloorId()
                }
                // Floor ids are compared as strings. A saved id of 12 with floors 5 and 12 picks
                // floor 12, while a saved 7 matches nothing and falls back to floor 5.
                currentFloor = floorInfoList.find { s ->
                    s.floorId.toString().equals(defaultFloorId)
                }
                if (currentFloor == null && floorInfoList.size > 0) {
                    currentFloor = floorInfoList[0];
                }
                // Integer.parseInt throws NumberFormatException for a non-numeric floor id.
                currentFloor?.let {
                    val floorId = it.floorId
                    floorId?.let { it2 ->
                        UserUtil.saveCurrentFloorId(Integer.parseInt(floorId))
                    }
                }
                currentFloor?.let {
                    val floorName = it.floorName
                    floorName?.let { it2 ->
                        UserUtil.saveCurrentFloorName(floorName)
                    }
                }
                tvFloorName.text = currentFloor?.floorName

                // A floor whose room list is null leaves the current tabs unchanged.
                currentFloor?.let {
                    it.roomInfoList?.let { rooms -> setTabInfo(rooms) }
                }
            } else {
                onFloorOrRoomEmpty()
            }

        })

        // A successful delete reloads the data and posts HomeDataChangeEvent; false is ignored.
        mViewModel.deleteRoomLiveData.observe(this, { data ->
            if (data) {
                lazyLoad()
                EventBus.getDefault().post(HomeDataChangeEvent())
            }
        })
    }

    //弹出当前楼层的所有房间
    private fun showAllPop() {
        val roomList = ArrayList<RoomInfo>()
        // Before the first successful load currentFloor is null and the popup lists no rooms.
        currentFloor?.let { roomList.addAll(it.roomInfoList) }
        // While the popup is up, the arrow shows the hide icon and is disabled, and onDismiss
        // restores both.
        XPopup.Builder(activity)
            .hasShadowBg(true)
            .isCenterHorizontal(true)
            .popupPosition(PopupPosition.Bottom)
            .atView(toolbar)
            .setPopupCallback(object : SimpleCallback() {
                override fun onDismiss() {
                    super.onDismiss()
                    ivShowOrHide.setImageResource(R.mipmap.ic_room_arrow_show_all)
                    ivShowOrHide.isEnabled = true
                }
            })
            .asCustom(activity?.let { PopShowAllRoom(it, roomList) })
            .show()
        ivShowOrHide.isEnabled = false
        ivShowOrHide.setImageResource(R.mipmap.ic_room_arrow_hide_all)
    }

    private fun showAddPop() {
        XPopup.Builder(activity)
            .popupPosition(PopupPosition.Bottom)
            .hasShadowBg(true)
            .atView(toolbar)
            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
            .asCustom(activity?.let { PopShowAdd(it) }).show()
    }

    private fun showDrawpop() {
        // The list may have been refilled since the last open.
        mAdapter.notifyDataSetChanged()
        drawerLayout.openDrawer(Gravity.START)

    }

    override fun initViewModelClz(): Class<RoomViewModel> = RoomViewModel::class.java

    companion object {
        /**
         * A title of "on_line" selects the mode set up at the end of initView.
         */
        fun getInstance(title: String): MainRoomFragment {
            val instance = MainRoomFragment()
            // The title is kept in the field and in the Bundle, from which onCreate reads it back.
            instance.arguments = Bundle().apply { putString("title", title) }
            instance.mTitle = title
            return instance
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(home: RoomRefrshEvent) {
       // Reloads all data through lazyLoad.
       lazyLoad()
    }

    /**
     * 删除房间
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun roomDelete(event: RoomDeleteEvent) {
        // event.pos is an index into the rooms of the shown floor. ArrayList.get throws if it is
        // out of range, for example after the list was emptied.
        val roomId = roomInfoList?.get(event.pos)?.roomId
        // The outcome arrives through deleteRoomLiveData, which reloads the data on success.
        roomId?.let { mViewModel.deleteRoom(it.toString()) }
    }

    /**
     * 选中房间
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun roomSelected(event: RoomSelectedEvent) {
        // Stored first, so the next tab rebuild keeps this room selected.
        mCurrentTabPos = event.pos
        mSlidingTabLayout.setCurrentTab(mCurrentTabPos, false)
        mSlidingTabLayout.notifyDataSetChanged();
    }

    /**
     * 刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(floor: FloorInfo) {
        // Saving the id and name makes the next data load reopen this floor instead of the first
        // one.
        floor.floorId.let {
            UserUtil.saveCurrentFloorId(Integer.parseInt(floor.floorId))
        }
        floor.floorId.let {
            UserUtil.saveCurrentFloorName(floor.floorName)
        }
        setTabInfo(floor.roomInfoList)
        tvFloorName.text = floor.floorName

        currentFloor = floor
    }

    /**
     * 刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tempTypeChange(home: BaseEventTempTypeChange) {
        // Reloads so the room pages receive fresh data.
        LoggerUtil.e("BaseEventTempTypeChange")
        lazyLoad()
    }

    /**
     * Inflates a new empty view on each call and shows it through multipleStatusView. Its three
     * entry points check admin rights at tap time and show a toast for non-admins; add-room passes
     * floorId "-1".
     */
    fun onFloorOrRoomEmpty() {
        //没有楼层或房间时显示空页面，并提供添加入口
        val mFloorEmptyView = View.inflate(context, R.layout.layout_room_empty_view, null)

        multipleStatusView.showEmpty(mFloorEmptyView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS)

        mFloorEmptyView?.findViewById<LinearLayout>(R.id.llAddRoom)?.singleClickListener {
            if (UserUtil.isAdmin()) {
                ARouter.getInstance().build("/home/AddRoomActivity")
                    .withString("floorId","-1")
                    .withString("floorName","")
                    .navigation()
            } else
                ToastUtils.showShort(getString(R.string.you_not_admin))
        }
        mFloorEmptyView?.findViewById<LinearLayout>(R.id.llAddFloor)?.singleClickListener {
            if (UserUtil.isAdmin()) {
                startActivity(Intent(activity, AddFloorActivity::class.java))
            } else
                ToastUtils.showShort(getString(R.string.you_not_admin))
        }
        mFloorEmptyView?.findViewById<LinearLayout>(R.id.llAddBulk)?.singleClickListener {
            if (UserUtil.isAdmin()) {
                startActivity(Intent(activity, AddInBulkActivity::class.java))
            } else
                ToastUtils.showShort(getString(R.string.you_not_admin))
        }
    }

}
