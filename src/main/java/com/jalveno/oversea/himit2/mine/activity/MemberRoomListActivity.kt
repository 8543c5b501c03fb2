/*
 * Shows the rooms that one home member can control and lets the viewer remove rooms, add rooms,
 * transfer home permission to that member or delete the member. Intent extras read in initData set
 * the group, the member and isAdmin, and initView uses them to decide which controls appear. start
 * asks MemberViewModel for the member's rooms, and the roomDeviceLiveData observer flattens every
 * floor's rooms into itemList, which backs the adapter. Confirm popups call the view model, and
 * the success observers show a toast, refetch the rooms, post EventBus events or close the screen.
 * The EventBus registration made in initView is released in onDestroy.
 */
package com.jalveno.oversea.himit2.mine.activity

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.hi.base.UserUtil
import com.hi.base.base.BaseVmActivity
import com.hi.base.event.ControlRoomEvent
import com.hi.base.utils.HiToastUtils
import com.hi.base.utils.StatusBarUtil
import com.hi.common.pop.SimplePop2View
import com.hi.common.widget.TextViewSemibold
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomInfo
import com.zalmevik.juconnect.hismart.networks.request.home.model.Member
import com.zalmevik.juconnect.hismart.networks.request.home.model.Room
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Condition
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Device
import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomDevice
import com.jalveno.oversea.himit2.mine.R
import com.jalveno.oversea.himit2.mine.adapter.MemberRoomListAdapter
import com.jalveno.oversea.himit2.mine.bean.MemberChangeEvent
import com.jalveno.oversea.himit2.mine.model.MemberViewModel
import com.jalveno.oversea.himit2.mine.pop.PopupRoomCtr
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MemberRoomListActivity :
    BaseVmActivity<MemberViewModel>() {

    private var mGroupName: String? = null
    private var mMember: Member? = null
    /**
     * Stays 2 when the "is_admin" extra is absent; the value 1 hides the add and menu buttons and
     * skips wiring the room delete click.
     */
    private var isAdmin = 2


    /**
     * Built lazily, so isAdmin is read when mAdapter is first touched, not when the activity is
     * created; it is handed the same itemList instance that the observers clear and refill.
     */
    val mAdapter: MemberRoomListAdapter by lazy {
        MemberRoomListAdapter(itemList, R.layout.item_member_room, isAdmin)
    }
    var itemList = arrayListOf<RoomInfo>()
    var mGroupId = -1
    var mMemberId = ""
    private var mMemberName = ""
    override fun layoutId(): Int {
        return R.layout.activity_member_room_list
    }

    override fun initData() {
        mGroupName=intent.getStringExtra("group_name")
        mGroupId=intent.getIntExtra("group_id",-1)
        // getStringExtra can return null, and Kotlin's toString on a null String? yields the text
        // "null" rather than throwing.
        mMemberId=intent.getStringExtra("member_id").toString()
        mMemberName=intent.getStringExtra("member_name").toString()
        mMember=intent.getSerializableExtra("member",) as Member?
        isAdmin=intent.getIntExtra("is_admin",2)
    }

    override fun initView() {
        EventBus.getDefault().register(this)

        findViewById<ImageView>(R.id.ivBack)?.singleClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.ivAddRoom)?.visibility=if (isAdmin==1) View.GONE else View.VISIBLE
        findViewById<ImageView>(R.id.ivRight)?.visibility=if (isAdmin==1) View.GONE else View.VISIBLE
        // False when UserUtil has no member id; when the shown member is the signed-in user, both
        // buttons are hidden, overriding the isAdmin choice made just above.
        var isEqual = UserUtil.getMemberId()?.equals(mMemberId) ?: false
        if (isEqual){
            findViewById<ImageView>(R.id.ivRight)?.visibility=View.GONE
            findViewById<ImageView>(R.id.ivAddRoom)?.visibility=View.GONE
        }else{
            findViewById<ImageView>(R.id.ivRight)?.singleClickListener {
                showCtrPop()
            }

            //点击添加房间
            findViewById<ImageView>(R.id.ivAddRoom)?.singleClickListener {
                // Rebuilds the member's current rooms as RoomDevice entries for the room picker:
                // for example, two rooms where the first holds three devices give two entries, the
                // first carrying three Device objects that each store that room's id as a string.
                val roomDevices = arrayListOf<RoomDevice>()

                itemList.forEach { roomInfo ->
                    val room = Room(roomInfo.roomId.toInt(),roomInfo.roomName,"")

                    val devices = arrayListOf<Device>()
                    roomInfo.customerDeviceInfo.forEach { customerDeviceInfo ->
                        devices.add(Device(room.roomId.toString(), customerDeviceInfo.deviceId, customerDeviceInfo.wifiId, customerDeviceInfo.bindId))
                    }
                    val roomDevice = RoomDevice()
                    roomDevice.room = room
                    roomDevice.devices = devices
                    roomDevices.add(roomDevice)
                }
                // Passes the member, the group and the already controlled rooms, together with an
                // empty Condition, to the "/home/RoomChose" route.
                ARouter.getInstance().build("/home/RoomChose")
                    .withString("memberId",mMemberId)
                    .withString("deviceType","5")
                    .withString("devType", "0")
                    .withString("groupId",mGroupId.toString())
                    .withSerializable("deviceChoose",roomDevices)
                    .withSerializable("condition",Condition())
                    .navigation()

            }
        }
        mMember?.let { member ->
            member.customerName?.let { customerName ->
                findViewById<TextViewSemibold>(R.id.tvTitleText)?.text=customerName
            }
        }



        // Room delete taps are only wired when isAdmin is not 1, so read-only viewers get no
        // response from the delete icon.
        if (isAdmin!=1){
            mAdapter.addChildClickViewIds(R.id.iv_room_delete)

            mAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    if (view.id == R.id.iv_room_delete) {

                        // A null or empty room name is passed on as "", so the dialog title ends
                        // with just a space and "?".
                        itemList[position].roomName.let {
                            if (it.isNullOrEmpty()) {
                                showRoomDelete(itemList[position].roomId,"")
                            } else {
                                showRoomDelete(itemList[position].roomId,it)
                            }
                        }


                    }
                }
            })
        }

        findViewById<RecyclerView>(R.id.mRvRoomCtrList)?.adapter = mAdapter

        StatusBarUtil.darkMode(this@MemberRoomListActivity)
        StatusBarUtil.setPaddingSmart(this@MemberRoomListActivity, findViewById(R.id.ll_11))

    }



    override fun start() {
        // The first load calls the two-argument overload, while the later reloads pass true or
        // false as a third argument.
        mViewModel.getMemberControlDeviceAndRoom(mGroupId.toString(), mMemberId)
    }

    /**
     * Opens the member menu, whose two callbacks lead to the transfer or delete confirmation
     * dialogs.
     */
    fun showCtrPop() {
        val mBinding: PopupRoomCtr =PopupRoomCtr(this@MemberRoomListActivity)
        mBinding.setOnRoomCtrCallback(object : PopupRoomCtr.OnRoomCtrCallback{
            override fun referral() {
                showTransferConfirm()
            }

            override fun deleteMember() {
                showDeleteConfirm()
            }

        })
        XPopup.Builder(this@MemberRoomListActivity)
            .popupPosition(PopupPosition.Bottom)
            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
            .hasShadowBg(true)
            .atView(findViewById(R.id.titleBar))
            .asCustom(mBinding)
            .show()
    }

    /**
     * Asks for confirmation before removing one room from this member; the request uses UserUtil's
     * current home id, not mGroupId.
     */
    fun showRoomDelete(roomId: String, roomName: String) {

        val samplePop2View =
            SimplePop2View(
                this@MemberRoomListActivity,
                R.mipmap.ic_c_warn_red,
                getString(R.string.delete_room_device) + " " + roomName + "?",
                getString(R.string.delete_room_content),
                getString(R.string.delete),
                R.color.color_text_red
            )
        samplePop2View.setOnConfirmCallback(object : SimplePop2View.OnConfirmCallback {
            override fun accept() {
                mViewModel.deleteControlRoomLiveData(
                    UserUtil.getCurrentHomeId(),
                    roomId,
                    mMemberId
                )
            }
        })

        XPopup.Builder(this@MemberRoomListActivity).asCustom(samplePop2View).show()
    }
    override fun initViewModelClz(): Class<MemberViewModel> = MemberViewModel::class.java

    override fun subscribeObservable() {
        super.subscribeObservable()

        // Rooms from all floors are appended in floor order, so floors with 2 and 3 rooms give 5
        // items; an empty floor list leaves itemList holding its previous rooms.
        mViewModel.roomDeviceLiveData.observe(this, Observer { roomDeviceResponse ->

            if (roomDeviceResponse.floorInfoList.isNotEmpty()) {
                itemList.clear()
                roomDeviceResponse.floorInfoList.forEach {

                    itemList.addAll(it.roomInfoList)
                }
            }

            // The adapter only receives the list when it has rooms
            if (itemList.size > 0) {
                mAdapter.setList(itemList)
            }
        })
        // A successful transfer only shows a toast and does not reload the room list.
        mViewModel.moveHomePermissionLiveData.observe(this, Observer { boolean ->
            if (boolean) {
                HiToastUtils.showSuccess()
            }
        })

        mViewModel.deleteControlRoomLiveData.observe(this, Observer { boolean ->

            if (boolean) {
                HiToastUtils.showSuccess()

                // The list is emptied at once so the deleted room disappears before the reload
                // arrives.
                itemList.clear()
                mAdapter.notifyDataSetChanged()


                mViewModel.getMemberControlDeviceAndRoom(mGroupId.toString(), mMemberId,true)
                // This activity is itself registered for ControlRoomEvent, so this post also runs
                // refresh below, which issues a second room request with false.
                EventBus.getDefault().post(ControlRoomEvent())


            }
        })

        // Once the member is deleted, a reload is requested and MemberChangeEvent is posted before
        // the screen closes.
        mViewModel.deleteHomeMemberLiveData.observe(this, Observer { boolean ->
            if (boolean) {
                HiToastUtils.showSuccess()

                itemList.clear()
                mAdapter.notifyDataSetChanged()
                mViewModel.getMemberControlDeviceAndRoom(mGroupId.toString(), mMemberId,true)
                EventBus.getDefault().post(MemberChangeEvent())
                finish()
            }

        })
    }

    /**
     * Confirming calls moveHomePermission for mMemberId in mGroupId; the result arrives through
     * moveHomePermissionLiveData.
     */
    fun showTransferConfirm() {

        val samplePop2View = SimplePop2View(
            this@MemberRoomListActivity,
            R.mipmap.ic_c_warn_red,
            getString(R.string.transfer) + " " + mMemberName + "?",
            getString(R.string.transfer2),
            getString(R.string.comfirm),
            R.color.pop_dialog_confirm_color
        )
        samplePop2View.setOnConfirmCallback(object : SimplePop2View.OnConfirmCallback {
            override fun accept() {
                mViewModel.moveHomePermission(mGroupId.toString(), mMemberId)
            }
        })

        XPopup.Builder(this@MemberRoomListActivity)
            .popupPosition(PopupPosition.Bottom)
            .hasShadowBg(true)
            .atView(findViewById(R.id.titleBar))
            .asCustom(samplePop2View)
            .show()

    }

    /**
     * Confirming calls deleteHomeMember; the deleteHomeMemberLiveData observer then closes this
     * screen.
     */
    fun showDeleteConfirm() {
        val samplePop2View = SimplePop2View(this@MemberRoomListActivity,
            R.mipmap.ic_c_warn_red,
            getString(R.string.comfirm_delete) + " " + mMemberName + "?",
            getString(R.string.delete_member2),
            getString(R.string.delete),
            R.color.color_text_red
        )
        samplePop2View.setOnConfirmCallback(object : SimplePop2View.OnConfirmCallback {
            override fun accept() {
                mViewModel.deleteHomeMember(mGroupId.toString(), mMemberId)
            }
        })

        XPopup.Builder(this@MemberRoomListActivity)
            .popupPosition(PopupPosition.Bottom)
            .hasShadowBg(true)
            .atView(findViewById(R.id.titleBar))
            .asCustom(samplePop2View)
            .show()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Pairs with the register call in initView, so the activity stops receiving
        // ControlRoomEvent after it is destroyed.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread for every ControlRoomEvent, including the one this activity posts
     * after deleting a room, and reloads the rooms with false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun refresh(event: ControlRoomEvent) {
        mViewModel.getMemberControlDeviceAndRoom(mGroupId.toString(), mMemberId,false)
    }
}
