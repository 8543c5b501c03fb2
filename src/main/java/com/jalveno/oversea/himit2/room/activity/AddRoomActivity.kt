/*
 * Lets the user add a room to a floor by typing a name or tapping one of the preset tags, which
 * fills the name in. Confirming sends the name, the last tapped tag and the floorId to
 * RoomViewModel. A save result of 0 posts a room refresh event and leaves the screen with result
 * 102. The floor list observer keeps floorId pointing at a floor that exists in the list. A
 * floorId of "-1" means no floor is chosen, and a popup then sends the user to add a floor first.
 */
package com.jalveno.oversea.himit2.room.activity

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.hi.base.UserUtil
import com.hi.base.base.BaseVmActivity
import com.hi.base.event.RoomRefrshEvent
import com.hi.base.utils.StatusBarUtil
import com.hi.base.utils.ToastUtils
import com.hi.common.pop.SimplePopView
import com.hi.common.view.recyclerview.RecycleviewType
import com.zalmevik.juconnect.core.global.Paths
import com.zalmevik.juconnect.core.listener.ISingleClickListener
import com.zalmevik.juconnect.hismart.networks.request.home.model.Floor
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.home.adapter.RoomTagAdapter
import com.jalveno.oversea.himit2.room.model.RoomViewModel
import com.jalveno.oversea.himit2.room.pop.PopFloorList
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import kotlinx.android.synthetic.main.activity_add_room.*
import org.greenrobot.eventbus.EventBus

/**
 * description $ 添加房间
 **/
@Route(path = Paths.Home.AddRoomActivity)
class AddRoomActivity : BaseVmActivity<RoomViewModel>() {
    /**
     * Filled from the route arguments by ARouter and shown in tvFloorName once initView runs.
     */
    @Autowired
    lateinit var floorName: String

    /**
     * Also a route argument. "-1" makes onResume show the add-floor popup, and the floor list
     * observer may replace it with the first floor's id.
     */
    @Autowired
    lateinit var floorId: String
    private var mIndex = 0
    private var pop: PopFloorList? = null
    /**
     * Text of the last tapped tag, sent as the description or "" if no tag was tapped. Editing the
     * name afterwards does not change it.
     */
    private var roomDescription: String? = null
    /**
     * The adapter is built over this same list, so what initData puts here is what the tag list
     * shows.
     */
    private var tagList: ArrayList<String> = ArrayList()
    private var floorList: ArrayList<Floor>? = ArrayList()
    private val mTagAdapter: RoomTagAdapter by lazy {
        RoomTagAdapter(
            RecycleviewType.single,
            tagList,
            R.layout.item_tag
        )
    }


    /**
     * 初始化数据
     */
    override fun initData() {
        // Clearing first keeps a repeated initData from showing each tag twice.
        tagList.clear()
        tagList.add(getString(R.string.boss_office))
        tagList.add(getString(R.string.meeting_room))
        tagList.add(getString(R.string.tea_room))
        tagList.add(getString(R.string.lounge))
        tagList.add(getString(R.string.work_space))
        tagList.add(getString(R.string.finance_office))
        tagList.add(getString(R.string.toilet))
        tagList.add(getString(R.string.reception_room))

    }

    /**
     * 初始化
     */
    override fun initView() {

        titleBar.pageTitle = getString(R.string.add_room)
        titleBar.pageRight = getString(R.string.comfirm)
        titleBar.setPageRightClickListener(object : ISingleClickListener {
            override fun accept(v: View?) {
                // Only an empty name is rejected. A name of spaces is still saved.
                if (etRoomName.text.toString().isEmpty()) {
                    ToastUtils.showShort(getString(R.string.enter_the_name))
                } else {
                    // Sends floorId as it is at tap time, which may already have been corrected by
                    // the floor list observer.
                    mViewModel.saveRoomInfo(
                        "0", etRoomName.text.toString(), roomDescription ?: "", "", floorId
                    )
                }
            }
        })


        mTagRecyclerView?.layoutManager =
            FlexboxLayoutManager(this, FlexDirection.ROW, FlexWrap.WRAP)
        mTagRecyclerView.adapter = mTagAdapter
        // A tap both records the tag as the description and overwrites the typed name with it.
        mTagAdapter.setOnItemClickListener { _, _, position ->
            roomDescription = tagList[position]
            etRoomName.setText(roomDescription)
        }

        floorName?.apply {
            tvFloorName.text = this
        }
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, titleBar)
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the popup appears again each time the screen comes back
        // while no floor is set.
        if (floorId == "-1") {
            showPop()
        }
    }

    override fun layoutId() = R.layout.activity_add_room


    override fun initViewModelClz() = RoomViewModel::class.java

    /**
     * 观察回调
     */
    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.saveRoomInfoLiveData.observe(this@AddRoomActivity,
            Observer {

                // Only 0 counts as success. Any other value leaves the screen open, and nothing
                // else happens here.
                if (it == 0) {
                    //刷新房间数据
                    EventBus.getDefault()
                        .post(RoomRefrshEvent())

                    //退出
                    onBackPressed()
                }
            })
        mViewModel.floorListLiveData.observe(this@AddRoomActivity,
            Observer {
                // A null list is treated as empty. A non-null list replaces the old contents.
                if (it == null) {
                    floorList = ArrayList()
                }
                it?.let {
                    floorList?.clear()
                    floorList?.addAll(it)
                }
                // With no floors, floorId and the floor label are left as they were.
                if (floorList?.size!! > 0) {
                    floorList?.forEach {
                        // Ids are compared as strings. A match only refreshes the label from the
                        // list.
                        if (floorId == it.floorId.toString()) {
                            //选中的楼层有存在该楼层
                            tvFloorName.text = it?.floorName
                            floorId = it.floorId.toString()
                        }
                    }

                    // This checks floorId. If that floor is not in the list, the first floor is
                    // used. Example: floors 3 and 5 with floorId 7 make floorId "3".
                    if (!floorList?.any { it?.floorId.toString() == floorId }!!) {
                        tvFloorName.text = floorList?.get(0)?.floorName
                        floorId =
                            floorList?.get(0)?.floorId.toString()
                    }
                }

            })
    }

    /**
     * 弹窗
     */
    private fun showPop() {
        val confirmPopupView = SimplePopView(
            this@AddRoomActivity,
            R.mipmap.ic_c_warn_red,
            R.string.add_floor_first,
            R.string.empty,
            R.string.comfirm,
            R.color.color_text_blue
        )
        // Confirm closes this screen and opens AddFloorActivity with request code 1.
        confirmPopupView.setOnConfirmCallback(object : SimplePopView.OnConfirmCallback {
            override fun accept() {
                finish()
                var intent =
                    Intent(
                        this@AddRoomActivity,
                        AddFloorActivity::class.java
                    )
                startActivityForResult(intent, 1)
            }
        })
        // Any dismissal of the popup also closes this screen, so the user cannot stay on it
        // without a floor.
        XPopup.Builder(this)
            .autoDismiss(false)
            .setPopupCallback(object : SimpleCallback() {
                override fun onDismiss() {
                    super.onDismiss()
                    finish()
                }
            })
            .asCustom(confirmPopupView)
            .show()
    }

    /**
     * Back and a successful save both leave with result code 102.
     */
    override fun onBackPressed() {
        setResult(102)
        finish()
    }

    override fun start() {
    }
}
