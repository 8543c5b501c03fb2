/*
 * Shows the current home's floors and their rooms in a four-column grid, and lets the user add,
 * rename and delete floors and rooms through popups. Taps in the list arrive as EventBus events
 * (EventRoomChange, FloorEditEvent), which record the target floor or room in fields and open a
 * popup. Each popup's confirm callback reads those fields and calls FloorViewModel. The result
 * LiveData observers then call start() to re-request the list and post refresh events to other
 * screens. The selected room (mRoom) and the floor being edited or deleted (mEditFloorInfo,
 * mDeleteId) must be set before their popup is confirmed.
 */
package com.jalveno.oversea.himit2.room.activity

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.hi.base.UserUtil
import com.hi.base.base.BaseVmActivity
import com.hi.base.event.HomeDataChangeEvent
import com.hi.base.event.RoomRefrshEvent
import com.hi.base.global.DoElse
import com.hi.base.global.Else
import com.hi.base.global.NotDoElse
import com.hi.base.utils.HiToastUtils
import com.hi.base.utils.StatusBarUtil
import com.hi.common.pop.SimplePopView
import com.hi.common.view.SwipeItemLayout
import com.hi.common.view.TitleBar
import com.zalmevik.juconnect.core.global.Paths
import com.zalmevik.juconnect.core.listener.ISingleClickListener
import com.zalmevik.juconnect.hismart.networks.request.device.model.FloorInfo
import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomInfo
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.room.adapter.node.FloorSectionAdapter
import com.jalveno.oversea.himit2.room.entity.EventRoomChange
import com.jalveno.oversea.himit2.room.event.FloorEditEvent
import com.jalveno.oversea.himit2.room.model.FloorViewModel
import com.jalveno.oversea.himit2.room.pop.PopAddFloor
import com.jalveno.oversea.himit2.room.pop.PopEditRoom
import com.jalveno.oversea.himit2.room.pop.PopReRoom
import com.lxj.xpopup.XPopup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = Paths.Home.AddFloorActivity)
class AddFloorActivity : BaseVmActivity<FloorViewModel>() {
    private val mAdapter: FloorSectionAdapter by lazy {
        FloorSectionAdapter()

    }

    /**
     * Floor being renamed; set by floorEdit just before showAddFloorPop(true), whose edit branch
     * dereferences it with !!.
     */
    var mEditFloorInfo: FloorInfo? = null

    private var mPopAddFloor: PopAddFloor? = null
    /**
     * Id of the floor awaiting delete confirmation, written by deleteFloor and read by the reused
     * mPopDeleteFloor callback.
     */
    private var mDeleteId: String? = null
    private var mPopDeleteFloor: SimplePopView? = null
    private var mPopDeleteRoom: SimplePopView? = null
    private var mPopEditRoom: PopEditRoom? = null
    private var mPopReRoom: PopReRoom? = null
    /**
     * Room chosen through an EventRoomChange event and the target of rename, add and delete; it is
     * cleared when the room is deselected.
     */
    private var mRoom: RoomInfo? = null
    private var floorInfoList: List<FloorInfo>? = null

    override fun layoutId(): Int {
        return R.layout.activity_add_floor
    }

    override fun initView() {
        val activity: AddFloorActivity = this
        findViewById<TitleBar>(R.id.titleBar).setPageTitle(getString(R.string.floor))
        findViewById<TitleBar>(R.id.titleBar).setPageRight(R.mipmap.ic_c_add_small_green)
        findViewById<TitleBar>(R.id.titleBar).setPageRightClickListener(object : ISingleClickListener {
            override fun accept(v: View?) {
                showAddFloorPop(false)
            }
        })
        // Four columns per row; floors and rooms are laid out by FloorSectionAdapter.
        findViewById<RecyclerView>(R.id.mRecyclerView2)?.setLayoutManager(GridLayoutManager(activity, 4))
        findViewById<RecyclerView>(R.id.mRecyclerView2)?.setAdapter(mAdapter)
        findViewById<RecyclerView>(R.id.mRecyclerView2)?.addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(activity))
        findViewById<RecyclerView>(R.id.mRecyclerView2)?.scheduleLayoutAnimation()
        // Built once and reused for every floor deletion, so which floor it deletes comes only
        // from mDeleteId at confirm time.
        mPopDeleteFloor = SimplePopView(
            activity,
            R.mipmap.ic_c_warn_red,
            R.string.delete_floor,
            R.string.delete_floor2,
            R.string.delete,
            R.color.color_dialog_confirm
        )
        mPopDeleteFloor?.setOnConfirmCallback(object : SimplePopView.OnConfirmCallback {
            override fun accept() {
                mDeleteId?.let {
                    mViewModel.deleteFloorInfo(it)
                }

            }

        })
        mPopEditRoom = PopEditRoom(activity)
        mPopEditRoom?.setOnConfirmCallback(object : PopEditRoom.OnConfirmCallback{
            // The edit menu is closed before the rename dialog opens, so only one popup is shown
            // at a time.
            override fun reName() {
                if (mPopEditRoom != null) {
                    mPopEditRoom?.dismiss()
                }
                showRenamePop(getString(R.string.room_edit_room_tag))
            }

            override fun delete() {
                showDeleteRoomConfirmPop()
            }

            // Closing the edit menu clears the adapter's selection state.
            override fun dismiss() {
                mAdapter.reset()
            }
        })
        StatusBarUtil.darkMode(activity)
        StatusBarUtil.setPaddingSmart(activity, findViewById<TitleBar>(R.id.titleBar))

    }

    override fun initData() {
    }

    override fun start() {
        mViewModel.getRoomDeviceListInfo()
    }

    override fun initViewModelClz(): Class<FloorViewModel> {
        return FloorViewModel::class.java
    }

    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.floorRoomLiveData.observe(this) {
            // The list is cleared and redrawn before the new data is applied, including when the
            // emitted value is null.
            resetData()
            it?.let {
                it.floorInfoList?.let {
                    for (floorInfo in it) {
                        // Each room is tagged with its floor's id, so a later saveRoomInfo can
                        // pass mRoom.floorId for the selected room.
                        floorInfo.roomInfoList?.forEach { value -> value.floorId = floorInfo.floorId }
                        // Trailing "+" entry acts as the "add room" cell of each floor
                        if (floorInfo.roomInfoList is MutableList<RoomInfo>) {
                            (floorInfo.roomInfoList as MutableList<RoomInfo>).add(
                                RoomInfo(
                                    "",
                                    floorInfo.floorId,
                                    "+",
                                    "",
                                    ArrayList()
                                )
                            )
                        }
                    }
                }

                floorInfoList = it.floorInfoList
                floorInfoList?.let {
                    mAdapter.setList(it)
                }
            }
        }
        mViewModel.saveFloorResultLiveData.observe(this) {
            // Success requires a non-null value equal to 0; any other code, or null, takes the
            // DoElse branch.
            val saved = it != null && it == 0
            if (saved) {
                // start() requests the room list again, so the grid shows the saved floor.
                start()
                EventBus.getDefault().post(RoomRefrshEvent())
                HiToastUtils.showSuccess()
                NotDoElse(saved)
            } else {
                DoElse(saved)
            }
        }
        mViewModel.deleteFloorResultLiveData.observe(this) {
            // The elseLet block below goes with the DoElse branch and shows the error toast when
            // deletion reports false.
            val result: Else = if (it) {
                start()
                EventBus.getDefault().post(RoomRefrshEvent())
                EventBus.getDefault().post(HomeDataChangeEvent())
                HiToastUtils.showSuccess()
                NotDoElse(it)
            } else {
                DoElse(it)
            }
            result.elseLet {
                HiToastUtils.showError()
            }
        }
        mViewModel.deleteRoomLiveData.observe(this) {
            val result: Else = if (it) {
                start()
                EventBus.getDefault().post(RoomRefrshEvent())
                EventBus.getDefault().post(HomeDataChangeEvent())
                HiToastUtils.showSuccess()
                NotDoElse(it)
            } else {
                DoElse(it)
            }
            result.elseLet {
                HiToastUtils.showError()
            }
        }
        mViewModel.saveRoomLiveData.observe(this) {
            val result: Else = if (it) {
                // The list is cleared before it is re-requested, so the saved room shows after the
                // next emission.
                resetData()
                start()
                EventBus.getDefault().post(RoomRefrshEvent())
                HiToastUtils.showSuccess()
                NotDoElse(it)
            } else {
                DoElse(it)
            }
            result.elseLet {
                HiToastUtils.showError()
            }
        }
    }

    fun deleteFloor(f: FloorInfo) {
        // The id is stored as a string because deleteFloorInfo takes the string form.
        mDeleteId = f.floorId.toString()
        XPopup.Builder(this).asCustom(mPopDeleteFloor).show()
    }

    fun showAddFloorPop(isEdit: Boolean) {
        // A new popup is built on each call, so the isEdit value passed here fixes its mode and
        // resets its input.
        mPopAddFloor = PopAddFloor(this, isEdit)
        mPopAddFloor?.setOnConfirmCallback(object : PopAddFloor.OnConfirmCallback {
            override fun accept(isEdit: Boolean) {
                // The inner if's value is dropped; result depends only on isEdit, so any edit
                // skips the create branch in elseLet.
                val result: Else = if (isEdit) {
                    // Rename the floor currently being edited
                    val hasName = mPopAddFloor?.getFloorName() != null
                    if (hasName) {
                        // The rename keeps the existing floorId; with mEditFloorInfo null, the !!
                        // throws.
                        mViewModel.saveFloorInfo(
                            mEditFloorInfo?.floorId!!,
                            mPopAddFloor?.getFloorName()!!,
                            "",
                            UserUtil.getCurrentHomeId(),
                            2.toString()
                        )
                        NotDoElse(hasName)
                    } else {
                        DoElse(hasName)
                    }
                    NotDoElse(isEdit)
                } else {
                    DoElse(isEdit)
                }
                // Not editing: create a new floor
                result.elseLet {
                    val hasName = mPopAddFloor?.getFloorName() != null
                    if (hasName) {
                        mPopAddFloor?.getFloorName()?.let {
                            // An empty id is sent for a new floor, in contrast to the edit branch,
                            // which passes the existing floorId.
                            mViewModel.saveFloorInfo(
                                "",
                                it,
                                "",
                                UserUtil.getCurrentHomeId(),
                                2.toString()
                            )
                        }
                        NotDoElse(hasName)
                    } else {
                        DoElse(hasName)
                    }
                }
            }

        })
        XPopup.Builder(this).asCustom(mPopAddFloor).show()
    }

    fun showRoomEditPop() {
        XPopup.Builder(this).asCustom(mPopEditRoom).show()
    }

    fun showRenamePop(title: String) {
        // The same dialog serves both renaming an existing room and naming a new one. Which one
        // happens is decided only by mRoom's roomId at confirm time.
        mPopReRoom = PopReRoom(this, title)
        mPopReRoom?.setOnConfirmCallback(object : PopReRoom.OnConfirmCallback{
            override fun accept() {
                val hasName = mPopReRoom?.getRoomName() != null
                if (hasName) {
                    mPopReRoom?.let { pop ->
                        val roomName = pop.getRoomName()
                        // For the "+" cell, mRoom.roomId is "", so the request carries an empty
                        // room id plus the floorId of the floor whose "+" was tapped.
                        if (roomName != null && mRoom != null) {
                            mViewModel.saveRoomInfo(
                                mRoom?.roomId!!,
                                roomName,
                                "",
                                "",
                                mRoom?.floorId!!
                            )
                        }
                    }
                    NotDoElse(hasName)
                } else {
                    DoElse(hasName)
                }

            }
        })
        XPopup.Builder(this).asCustom(mPopReRoom).show()
    }

    fun showDeleteRoomConfirmPop() {
        mPopDeleteRoom = SimplePopView(
            this,
            R.mipmap.ic_c_warn_red,
            R.string.delete_room,
            R.string.delete_room_tips,
            R.string.delete,
            R.color.color_dialog_confirm

        )

        mPopDeleteRoom?.setOnConfirmCallback(object : SimplePopView.OnConfirmCallback{
            override fun accept() {
                // The room deleted is whatever mRoom holds at confirm time.
                mRoom?.let { mViewModel.deleteRoom(it.roomId) }

            }

        })
        XPopup.Builder(this).asCustom(mPopDeleteRoom).show()
    }

    override fun onStart() {
        super.onStart()
        // Events are received only between onStart and onStop. Register and unregister must stay
        // paired, because registering an already registered subscriber makes EventBus throw.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun checkRoom(info: EventRoomChange) {
        // isCheck true means a room cell was selected; false means it was deselected.
        if (info.isCheck) {
            mRoom = info.roomInfo
            val roomId = mRoom?.roomId
            // An existing room opens the edit menu; the "+" entry has an empty id
            if (roomId != null && roomId.isNotEmpty()) {
                showRoomEditPop()
                return
            }
            // The selection is cleared here because the add path never opens mPopEditRoom, whose
            // dismiss callback would otherwise reset it.
            mAdapter.reset()
            showRenamePop(getString(R.string.add_new_room))
        } else {
            mRoom = null
            // A new builder is made around the existing edit popup only so that it can be
            // dismissed.
            XPopup.Builder(this).asCustom(mPopEditRoom)
                .dismiss()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun floorEdit(info: FloorEditEvent) {
        // A delete event opens the delete confirmation; any other FloorEditEvent opens the rename
        // dialog for info.floor.
        val isDelete = info.isDelete
        val result: Else = if (isDelete) {
            deleteFloor(info.floor)
            NotDoElse(isDelete)
        } else {
            DoElse(isDelete)
        }
        result.elseLet {
            mEditFloorInfo = info.floor
            showAddFloorPop(true)
        }
    }

    fun resetData() {
        // Only this field is emptied; the adapter keeps its own list until setList is called
        // again.
        floorInfoList = emptyList()
        mAdapter.notifyDataSetChanged()
    }

    override fun onBackPressed() {
        // The caller receives result code 102 and the activity finishes directly, without calling
        // super.onBackPressed().
        setResult(102)
        finish()
    }
}
