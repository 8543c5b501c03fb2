/*
 * Lets the user attach a bound device to a floor and room of the current home, name it and pick
 * its picture, then sends that binding to DeviceViewModel.addSubBindRelation. The intent extras
 * fill the lateinit fields first. Then start asks the view model for the home's floors and rooms,
 * and the floorRoomLiveData observer fills mFloorList and preselects a floor, room and name from
 * floorId, roomId and mDeviceName. The floor and room pop-ups change that selection, or open
 * add-floor and add-room screens with request code 101, and a result of 102 from them reloads the
 * list. When addOrEditDeviceData reports true, refresh events are posted and the screen closes.
 */
package com.jalveno.oversea.himit2.device.activity

import android.content.Intent
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.hi.base.UserUtil
import com.hi.base.base.BaseVmActivity
import com.hi.base.event.DeviceEditEvent
import com.hi.base.event.HomeDataChangeEvent
import com.hi.base.event.RoomRefrshEvent
import com.hi.base.extentions.singleClickListener
import com.hi.base.global.DoElse
import com.hi.base.global.Else
import com.hi.base.global.NotDoElse
import com.hi.base.utils.HiToastUtils
import com.hi.base.utils.StatusBarUtil
import com.hi.base.utils.ToastUtils
import com.zalmevik.juconnect.core.global.Paths
import com.zalmevik.juconnect.hismart.networks.request.device.model.FloorInfo
import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomInfo
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.adapter.DeviceImgAdapter
import com.jalveno.oversea.himit2.device.entity.DeviceImgEntity
import com.jalveno.oversea.himit2.device.entity.HimitRefreshEvent
import com.jalveno.oversea.himit2.device.model.DeviceViewModel
import com.jalveno.oversea.himit2.device.pop.FloorPop
import com.jalveno.oversea.himit2.device.pop.PopAddDeviceName
import com.jalveno.oversea.himit2.device.pop.RoomPop
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import kotlinx.android.synthetic.main.activity_device_config.*
import org.greenrobot.eventbus.EventBus

@Route(path = Paths.Device.DeviceConfigActivity)
class DeviceConfigActivity : BaseVmActivity<DeviceViewModel>() {

    /**
     * Binding id passed in as bind_id. Like the other lateinit strings it must be set before it is
     * read, or Kotlin throws UninitializedPropertyAccessException. An empty value makes the
     * confirm button show a data error.
     */
    lateinit var mBindId: String

    /**
     * Name passed in. When it is empty, the floor and room names are joined to make a default
     * name.
     */
    lateinit var mDeviceName: String

    /**
     * floorId and roomId name the floor and room to preselect when the list loads; "0" keeps the
     * first entry.
     */
    lateinit var floorId: String

    lateinit var roomId: String

    /**
     * Numeric string matched against the DeviceImgEntity ids in initDeviceImg.
     */
    lateinit var deviceImageId: String

    internal var mCurrentFloorInfo: FloorInfo? = null
    internal var mCurrentRoomInfo: RoomInfo? = null
    /**
     * Replaced wholesale on each floorRoomLiveData update and handed by reference to FloorPop.
     */
    internal var mFloorList = arrayListOf<FloorInfo>()
    /**
     * List position read from the "position" extra, default 0, and sent back in DeviceEditEvent.
     */
    private var devicePosition = 0
    private val mDeviceImgList = arrayListOf<DeviceImgEntity>()
    override fun layoutId(): Int {
        return R.layout.activity_device_config
    }

    override fun initData() {
        LoggerUtil.e("config act - bindId = $mBindId")
        devicePosition = intent.getIntExtra("position",0)
        initDeviceImg()
    }

    private fun initDeviceImg() {
        mDeviceImgList.clear()
        // Ids run from 0 to 13 with 7 absent, so from id 8 on, the list index is one less than the
        // id.
        mDeviceImgList.add(DeviceImgEntity(0,R.mipmap.ic_d_1waycassettetype,""))
        mDeviceImgList.add(DeviceImgEntity(1,R.mipmap.ic_d_2waycassettetype04,""))
        mDeviceImgList.add(DeviceImgEntity(2,R.mipmap.ic_d_4waycassettetype05,""))
        mDeviceImgList.add(DeviceImgEntity(3,R.mipmap.ic_d_allfreshairindoorunit11,""))
        mDeviceImgList.add(DeviceImgEntity(4,R.mipmap.ic_d_ceiling_ducted_type_lowstaticpressur01,""))
        mDeviceImgList.add(DeviceImgEntity(5,R.mipmap.ic_d_ceiling_ducted_typeaclowheight02,""))
        mDeviceImgList.add(DeviceImgEntity(6,R.mipmap.ic_d_ceilingorfloortype08,""))
        mDeviceImgList.add(DeviceImgEntity(8,R.mipmap.ic_d_consoletype09,""))
        mDeviceImgList.add(DeviceImgEntity(9,R.mipmap.ic_d_floorconcealedtype07,""))
        mDeviceImgList.add(DeviceImgEntity(10,R.mipmap.ic_d_heatrecoveryventilator12,""))
        mDeviceImgList.add(DeviceImgEntity(11,R.mipmap.ic_d_mini4waycassette06,""))
        mDeviceImgList.add(DeviceImgEntity(12,R.mipmap.ic_d_wallmountedtype10,""))
        mDeviceImgList.add(DeviceImgEntity(13,R.mipmap.ic_d_watermodule13,""))
        ecoGallery.adapter = DeviceImgAdapter(mDeviceImgList)
        // deviceImageId is looked up by id in the list; an id that is not listed is used as a
        // gallery position. A non-numeric value throws NumberFormatException.
        val imageId = deviceImageId.toInt()
        val imagePosition = mDeviceImgList.indexOfFirst { it.id == imageId }
        // For example, "8" finds index 7. "7" has no entry, so position 7 is used, which also
        // shows the id-8 picture.
        ecoGallery.setSelection(if (imagePosition >= 0) imagePosition else imageId,true)
    }

    override fun initView() {
        titleBar.setPageTitle(getString(R.string.air_conditioner))

        llFloorSet.singleClickListener {
            showFloorPop()
        }
        llRoomSet.singleClickListener {
            showRoomPop()
        }
        llRename.singleClickListener {
            showPopForAddTag()
        }

        // The checks run in this order, and the first failure shows its toast and stops. The image
        // id sent is that of the selected gallery item, not deviceImageId.
        btnConfirm.singleClickListener {
            if (mBindId.isEmpty()) {
                HiToastUtils.showDataError()
                return@singleClickListener
            }
            if (mCurrentFloorInfo == null) {
                ToastUtils.showShort(getString(R.string.floor_is_empty))
                return@singleClickListener
            }
            if (mCurrentRoomInfo == null) {
                ToastUtils.showShort(getString(R.string.room_is_empty))
                return@singleClickListener
            }
            if (tvDeviceName.text.isNullOrEmpty()) {
                ToastUtils.showShort(getString(R.string.device_name_empty))
                return@singleClickListener
            }
            mBindId?.let {
                mViewModel.addSubBindRelation(
                    it, tvDeviceName.text.toString(), mCurrentFloorInfo?.floorId.toString(),
                    mCurrentRoomInfo?.roomId.toString(), UserUtil.getCurrentHomeId(),ecoGallery.selectedItem.let { (it as DeviceImgEntity).id.toString()}
                )
            }
        }

        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, titleBar)
    }

    /**
     * 弹出楼层选择
     */
    private fun showFloorPop() {
        // The lambda opens the add-floor screen, and its result comes back through
        // onActivityResult under request code 101.
        val pop = FloorPop(this, mFloorList) {
            ARouter.getInstance().build("/home/AddFloorActivity").withString(
                "floorId",
                mCurrentFloorInfo?.floorId
            ).navigation(this, 101)
        }.apply {
            setOnConfirmCallback(object : FloorPop.OnConfirmCallback {
                override fun accept(floorInfo: FloorInfo) {
                    mCurrentFloorInfo = floorInfo
                    tvFloorName.text = mCurrentFloorInfo?.floorName

                    //初始化房间刷新
                    val noRoom = mCurrentFloorInfo?.roomInfoList.isNullOrEmpty()
                    // When the chosen floor has rooms, its first room is selected and the device
                    // name is left as it was.
                    val roomElse: Else = if (!noRoom) {
                        mCurrentRoomInfo = mCurrentFloorInfo?.roomInfoList?.get(0)
                        tvRoomName.text = mCurrentRoomInfo?.roomName
                        NotDoElse(noRoom)
                    } else {
                        DoElse(noRoom)
                    }
                    // Runs only when the floor has no rooms
                    roomElse.elseLet {
                        mCurrentRoomInfo = null
                        tvRoomName.text = ""
                        tvDeviceName.text = ""
                    }
                }
            })
        }
        XPopup.Builder(this)
            .hasShadowBg(true)
            .isCenterHorizontal(true)
            .popupPosition(PopupPosition.Bottom)
            .asCustom(pop)
            .show()
    }

    /**
     * 添加标签
     */
    private fun showPopForAddTag() {
        val popAdd = PopAddDeviceName(this)?.apply {
            setOnConfirmCallback(object : PopAddDeviceName.OnConfirmCallback {
                override fun accept() {
                    getTagName()?.let {
                        tvDeviceName.text = it
                    }
                }
            })
        }
        XPopup.Builder(this)
            .autoOpenSoftInput(true)
            .moveUpToKeyboard(true)
            .asCustom(popAdd)
            .show()
    }

    /**
     * 弹出房间选择
     */
    private fun showRoomPop() {
        // Without a current floor or a room list, the pop-up opens empty but can still open the
        // add-room screen.
        val pop = mCurrentFloorInfo?.roomInfoList?.let {
            RoomPop(this, it) {
                ARouter.getInstance().build("/home/AddRoomActivity")
                    .withString("floorId", mCurrentFloorInfo?.floorId)
                    .withString("floorName", mCurrentFloorInfo?.floorName)
                    .navigation(this, 101)
            }
        } ?: RoomPop(this, arrayListOf()) {
            ARouter.getInstance().build("/home/AddRoomActivity")
                .withString("floorId", mCurrentFloorInfo?.floorId)
                .withString("floorName", mCurrentFloorInfo?.floorName)
                .navigation(this, 101)
        }
        pop.setOnConfirmCallback(object : RoomPop.OnConfirmCallback {
            override fun accept(roomInfo: RoomInfo) {
                mCurrentRoomInfo = roomInfo
                tvRoomName.text = mCurrentRoomInfo?.roomName
                // Picking a room overwrites any typed name with "floor-room"; for example, floor
                // 2F and room Study give "2F-Study".
                tvDeviceName.text =
                    mCurrentFloorInfo?.floorName + "-" + mCurrentRoomInfo?.roomName
            }
        })
        XPopup.Builder(this)
            .hasShadowBg(true)
            .isCenterHorizontal(true)
            .popupPosition(PopupPosition.Bottom)
            .asCustom(pop)
            .show()
    }

    override fun start() {
        val list = arrayListOf<String>()
        for (i in 1..10) {
            list.add(i.toString())
        }
        // The answer arrives through floorRoomLiveData in subscribeObservable.
        mViewModel.getRoomDeviceListInfo()
    }

    override fun initViewModelClz(): Class<DeviceViewModel> {
        return DeviceViewModel::class.java
    }

    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.floorRoomLiveData.observe(this, Observer {
            // A null result or a null floor list leaves the current state untouched.
            it ?: return@Observer
            it.floorInfoList ?: return@Observer
            mFloorList.clear()
            mFloorList.addAll(it.floorInfoList)
            if (mFloorList.isNotEmpty()) {
                // On a reload, such as after adding a floor, an existing selection is pointed at
                // the matching new FloorInfo and the observer returns, so the room and name are
                // not reset. If no floor matches, the defaults below apply.
                mCurrentFloorInfo?.let {
                    for (each in mFloorList) {
                        if (each.floorId == mCurrentFloorInfo?.floorId) {
                            mCurrentFloorInfo = each
                            return@Observer
                        }
                    }
                }
                mCurrentFloorInfo = mFloorList[0]
                // A floorId other than "0" must be in the list, because first throws
                // NoSuchElementException when nothing matches. The same holds for roomId below.
                floorId.takeIf {
                    it != "0"
                }?.apply {
                    mCurrentFloorInfo = mFloorList.first {
                        it.floorId == floorId
                    }
                }
                tvFloorName.text = mCurrentFloorInfo?.floorName

                //初次初始化房间展示
                if (!mCurrentFloorInfo?.roomInfoList.isNullOrEmpty()) {
                    mCurrentRoomInfo = mCurrentFloorInfo?.roomInfoList?.get(0)
                    roomId.takeIf {
                        it != "0"
                    }?.apply {
                        mCurrentRoomInfo = mCurrentFloorInfo?.roomInfoList?.first {
                            it.roomId == roomId
                        }
                    }
                    tvRoomName.text = mCurrentRoomInfo?.roomName
                }

                val noName = mDeviceName.isEmpty()
                val nameElse: Else = if (noName) {
                    tvDeviceName.text =
                        mCurrentFloorInfo?.floorName + "-" + mCurrentRoomInfo?.roomName
                    NotDoElse(noName)
                } else {
                    DoElse(noName)
                }
                // Runs only when a device name was passed in
                nameElse.elseLet {
                    tvDeviceName.text = mDeviceName
                }
            }
        })

        mViewModel.addOrEditDeviceData.observe(this, Observer {
            // False is ignored, so the screen stays open after a failed save. DeviceEditEvent
            // carries devicePosition and the name shown on screen.
            if (it) {
                EventBus.getDefault().post(HimitRefreshEvent())
                EventBus.getDefault().post(RoomRefrshEvent())
                EventBus.getDefault().post(HomeDataChangeEvent())
                EventBus.getDefault().post(DeviceEditEvent(devicePosition, tvDeviceName.text.toString()))
                finish()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 101 is the request code of both the add-floor and add-room navigations, and only result
        // code 102 triggers a reload.
        if (requestCode == 101 && resultCode == 102) {
            mViewModel.getRoomDeviceListInfo()
        }
    }
}
