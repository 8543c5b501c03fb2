/*
 * Lets the user build or edit a manual scene task: pick one device type, choose rooms and devices,
 * set commands, name it, and post the result back through EventBus. The incoming task sits in
 * mTaskEvent. initData copies its ids, and start replays its commands and devices into two lists:
 * cmdLists feeds the command adapter and roomDevices feeds the room adapter. The code keeps an
 * empty RoomDevice as the last entry of roomDevices, and that entry acts as the add item. Room
 * choices and command lists come back from other screens as EventBus events handled by the
 * @Subscribe methods, which refresh their adapter and take mWifiId and mDeviceId from the first
 * chosen room. confirmTask validates the input, posts a freshly built Task and closes the screen.
 */
package com.jalveno.oversea.himit2.home.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.zalmevik.juconnect.core.global.Paths
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.hi.base.UserUtil
import com.hi.base.base.BaseActivity
import com.hi.base.utils.StatusBarUtil
import com.hi.base.utils.TempUtil
import com.hi.base.utils.ToastUtils
import com.hi.common.view.CheckableLayout
import com.hi.common.view.TitleBar
import com.hi.common.widget.TextViewBold
import com.hi.common.widget.TextViewRegular
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.core.listener.ISingleClickListener
import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomDevice
import com.zalmevik.juconnect.hismart.networks.request.home.model.Room
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Cmd
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Condition
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Device
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Task
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.device.activity.AirControlActivity
import com.jalveno.oversea.himit2.device.activity.HeatPumpControllActivity
import com.jalveno.oversea.himit2.device.activity.WaterDeviceControlActivity
import com.jalveno.oversea.himit2.device.common.DeviceTypeEnum
import com.jalveno.oversea.himit2.device.config.AirConfig
import com.jalveno.oversea.himit2.home.adapter.ScenePerformTaskAdapter
import com.jalveno.oversea.himit2.home.adapter.SceneTaskRoomInfoAdapter
import com.jalveno.oversea.himit2.home.event.SceneDeviceEvent
import com.jalveno.oversea.himit2.home.event.SceneTaskEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = Paths.Scene.SceneManualTaskAddActivity)
class SceneManualTaskAddActivity : BaseActivity() {
    /**
     * Filled from the "task" extra by the ARouter injector; confirmTask replaces its task and
     * posts this same event object back.
     */
    lateinit var mTaskEvent: SceneTaskEvent //是新增任务，还是编辑任务
    /**
     * Filled from the "title" extra; initView falls back to the manually string when it is empty.
     */
    lateinit var mTitle: String
    private var type = 0
    private var mTask: Task = Task()
    /**
     * Built on first use around roomDevices, so later changes to that list become visible after a
     * notifyDataSetChanged call.
     */
    private val mTaskRoomInfoAdapter: SceneTaskRoomInfoAdapter by lazy {
        SceneTaskRoomInfoAdapter(roomDevices, R.layout.item_scene_task_room_info)
    }
    private val mPerformTaskAdapter: ScenePerformTaskAdapter by lazy {
        ScenePerformTaskAdapter(R.layout.item_scene_perform_task, cmdLists)
    }


    private var cmdLists = arrayListOf<Cmd>()//选择的cmd列表
    /**
     * The last element is the placeholder RoomDevice(), so a size of 1 means no room is chosen
     * yet; the size checks in the click handlers and in confirmTask rely on this.
     */
    private var roomDevices = arrayListOf<RoomDevice>()//包含房间对象以及设备列表
    /**
     * Taken from the first device of the first room entry. An empty value blocks opening the
     * command screens.
     */
    private var mWifiId: String? = ""
    private var mDeviceId: String? = ""


    /**
     * Copies the incoming task and its ids into fields; mTaskEvent must already be injected, or
     * the lateinit access throws.
     */
    override fun initData() {
        mTask = mTaskEvent.task
        mWifiId = mTask.wifiId
        mDeviceId = mTask.deviceId
        type = intent.getIntExtra("type", 0)
    }

    /**
     * Starts roomDevices with only the placeholder, then echoes the incoming task's commands and
     * devices back into the lists and the name field.
     */
    override fun start() {
        roomDevices.clear()
        roomDevices.add(RoomDevice())
        mTaskRoomInfoAdapter.setList(roomDevices)

        mPerformTaskAdapter.setList(cmdLists)

        //有特殊数据传递
        if (mTask == null) return
        val sceneCmdLists = arrayListOf<Cmd>()
        for (item in mTask.cmdList) {
            sceneCmdLists.add(item)
        }
        // Goes through the same path as a command list from an event, so the summary views and the
        // prompt/summary visibility are set the same way.
        addCmdList(sceneCmdLists)

        //多个设备的回显
        val sceneRoomDevices = arrayListOf<RoomDevice>()
        LoggerUtil.i("device list ${mTask.deviceList.toString()}")
        LoggerUtil.i("device size ${mTask.deviceList.size.toString()}")
        //所有房间
        mTask.deviceList.forEach { device ->
            sceneRoomDevices.add(
                RoomDevice(
                    Room(
                        device.roomId.toInt(), device.roomName, ""
                    ), ArrayList<Device>(), device.deviceCount
                )
            )
        }
        //所有设备
        sceneRoomDevices.distinct()
        // Each device produced one entry, so a room appears once per device. For each entry, all
        // devices with the same roomId are grouped. Example: devices A and B in room 5 and C in
        // room 7 give three entries; the first two each add a room-5 group of {A, B}, and
        // addRoomDevice replaces the earlier one. The result is [room5{A,B}, room7{C},
        // placeholder].
        sceneRoomDevices.forEach { roomDevice ->
            if (roomDevice.room?.roomName != null) {
                val devicess: RoomDevice = RoomDevice()
                mTask.deviceList.forEach { device ->
                    if (device.roomId == roomDevice.room?.roomId.toString()) {
                        devicess.devices.add(device)
                        // Holds the deviceCount of the last matching device in the room.
                        devicess.allDeviceNum = device.deviceCount
                        devicess.room = Room(
                            device.roomId.toInt(), device.roomName, ""
                        )
                    }
                }
                // Needs at least one device in the group, because addRoomDevice reads
                // roomDevices[0].devices[0].
                addRoomDevice(devicess)
            }
        }
        // The name field is set last, after the lists, so it shows the incoming task's name.
        findViewById<EditText>(R.id.etTaskName).setText(mTask.sceneTaskName)
    }

    override fun initView() {
        // Registration is needed before the room and command screens post their results; onDestroy
        // unregisters.
        EventBus.getDefault().register(this)

        if (StringUtils.isEmpty(mTitle)) {
            mTitle = getString(R.string.manually)
        }
        findViewById<TitleBar>(R.id.titleBar).setPageTitle(mTitle)
        findViewById<TitleBar>(R.id.titleBar).setPageRight(getString(R.string.comfirm))


        findViewById<TitleBar>(R.id.titleBar).setPageRightClickListener(object : ISingleClickListener {
            override fun accept(v: View) {
                confirmTask()
            }
        })

        // Pre-checks the box that matches the incoming deviceType. If it matches none, no box is
        // checked.
        when {
            mTask.deviceType == DeviceTypeEnum.ATW_VALE.deviceType -> {
                findViewById<CheckableLayout>(R.id.checkAtwVale).setChecked(true)
            }
            mTask.deviceType == DeviceTypeEnum.ATW.deviceType -> {
                findViewById<CheckableLayout>(R.id.checkAtw).setChecked(true)

            }
            mTask.deviceType == DeviceTypeEnum.WATER.deviceType -> {
                findViewById<CheckableLayout>(R.id.checkAirPump).setChecked(true)

            }
            mTask.deviceType == DeviceTypeEnum.AIR.deviceType -> {
                findViewById<CheckableLayout>(R.id.checkAir).setChecked(true)
            }
        }


        //选择设备类型
        findViewById<CheckableLayout>(R.id.checkAir).singleClickListener {
            // The boxes act like radio buttons: after the toggle, a newly checked box unchecks the
            // others and becomes the task type. Toggling a box off leaves mTask.deviceType
            // unchanged.
            findViewById<CheckableLayout>(R.id.checkAir).toggle()
            if (findViewById<CheckableLayout>(R.id.checkAir).isChecked) {
                // Clears rooms, ids and commands only when the type really changes, so re-checking
                // the current type keeps the selection.
                if (mTask.deviceType != DeviceTypeEnum.AIR.deviceType) {
                    resetTaskData()
                }
                findViewById<CheckableLayout>(R.id.checkAirPump).setChecked(false)
                findViewById<CheckableLayout>(R.id.checkAtw).setChecked(false)
                findViewById<CheckableLayout>(R.id.checkAtwVale).setChecked(false)
                mTask.deviceType = DeviceTypeEnum.AIR.deviceType
            }
        }

        //选择设备类型
        findViewById<CheckableLayout>(R.id.checkAirPump).singleClickListener {
            findViewById<CheckableLayout>(R.id.checkAirPump).toggle()
            if (findViewById<CheckableLayout>(R.id.checkAirPump).isChecked) {
                if (mTask.deviceType != DeviceTypeEnum.WATER.deviceType) {
                    resetTaskData()
                }
                findViewById<CheckableLayout>(R.id.checkAir).setChecked(false)
                findViewById<CheckableLayout>(R.id.checkAtw).setChecked(false)
                findViewById<CheckableLayout>(R.id.checkAtwVale).setChecked(false)
                mTask.deviceType = DeviceTypeEnum.WATER.deviceType
            }

        }

        //选择设备类型
        findViewById<CheckableLayout>(R.id.checkAtw).singleClickListener {
            findViewById<CheckableLayout>(R.id.checkAtw).toggle()
            if (findViewById<CheckableLayout>(R.id.checkAtw).isChecked) {
                if (mTask.deviceType != DeviceTypeEnum.ATW.deviceType) {
                    resetTaskData()
                }
                findViewById<CheckableLayout>(R.id.checkAir).setChecked(false)
                findViewById<CheckableLayout>(R.id.checkAirPump).setChecked(false)
                findViewById<CheckableLayout>(R.id.checkAtwVale).setChecked(false)
                mTask.deviceType = DeviceTypeEnum.ATW.deviceType
            }

        }

        //选择设备类型
        findViewById<CheckableLayout>(R.id.checkAtwVale).singleClickListener {
            findViewById<CheckableLayout>(R.id.checkAtwVale).toggle()
            if (findViewById<CheckableLayout>(R.id.checkAtwVale).isChecked) {
                if (mTask.deviceType != DeviceTypeEnum.ATW_VALE.deviceType) {
                    resetTaskData()
                }
                findViewById<CheckableLayout>(R.id.checkAir).setChecked(false)
                findViewById<CheckableLayout>(R.id.checkAirPump).setChecked(false)
                findViewById<CheckableLayout>(R.id.checkAtw).setChecked(false)
                mTask.deviceType = DeviceTypeEnum.ATW_VALE.deviceType
            }
        }

        // Opens the command screen for the checked type so the existing commands can be edited; it
        // needs ids and at least one real room besides the placeholder.
        findViewById<LinearLayout>(R.id.swipe_view).singleClickListener {
            if (mWifiId.isNullOrEmpty() || mDeviceId.isNullOrEmpty() || roomDevices.size <= 1) {
                ToastUtils.showLong(getString(R.string.choose_room_tips))
                return@singleClickListener
            }
            // The air control screen is the default. It is replaced only when the water or
            // heat-pump box is checked.
            var intent = Intent(
                this@SceneManualTaskAddActivity, AirControlActivity::class.java
            )
            when {
                findViewById<CheckableLayout>(R.id.checkAirPump).isChecked -> {
                    intent = Intent(
                        this@SceneManualTaskAddActivity, WaterDeviceControlActivity::class.java
                    )
                }
                findViewById<CheckableLayout>(R.id.checkAtw).isChecked -> {
                    intent = Intent(
                        this@SceneManualTaskAddActivity, HeatPumpControllActivity::class.java
                    )
                }
                findViewById<CheckableLayout>(R.id.checkAtwVale).isChecked -> {
                }
            }
            intent.putExtra("wifi_id", mWifiId)
            intent.putExtra("device_id", mDeviceId)
            // Passes the current commands so the screen opens with them; the prompt handler below
            // sends no cmd_list.
            intent.putExtra("cmd_list", cmdLists)
            intent.putExtra("intent_type", 0)
            startActivity(intent)
        }


        // Shown while no commands exist. It checks only the ids, not the room count.
        findViewById<LinearLayout>(R.id.llPleaseChose).singleClickListener {
            if (mWifiId.isNullOrEmpty() || mDeviceId.isNullOrEmpty()) {
                ToastUtils.showLong(getString(R.string.choose_room_tips))
                return@singleClickListener
            }
            var intent = Intent(
                this@SceneManualTaskAddActivity, AirControlActivity::class.java
            )
            when {
                findViewById<CheckableLayout>(R.id.checkAirPump).isChecked -> {
                    intent = Intent(
                        this@SceneManualTaskAddActivity, WaterDeviceControlActivity::class.java
                    )
                }
                findViewById<CheckableLayout>(R.id.checkAtw).isChecked -> {
                    intent = Intent(
                        this@SceneManualTaskAddActivity, HeatPumpControllActivity::class.java
                    )
                }
                findViewById<CheckableLayout>(R.id.checkAtwVale).isChecked -> {
                }
            }
            intent.putExtra("wifi_id", mWifiId)
            intent.putExtra("device_id", mDeviceId)
            intent.putExtra("intent_type", 0)
            startActivity(intent)
        }

        findViewById<RecyclerView>(R.id.mRvRoomInfo)?.apply {
            adapter = mTaskRoomInfoAdapter
        }
        // The last position is the placeholder add item, and only that path requires a device type
        // to be chosen first. Both branches open the room chooser with the same extras, including
        // the current roomDevices with the placeholder.
        mTaskRoomInfoAdapter.setOnItemClickListener { _, _, position ->
            if (position == mTaskRoomInfoAdapter.itemCount - 1) {
                if (!findViewById<CheckableLayout>(R.id.checkAir).isChecked &&
                    !findViewById<CheckableLayout>(R.id.checkAirPump).isChecked && !findViewById<CheckableLayout>(
                        R.id.checkAtw
                    ).isChecked && !findViewById<CheckableLayout>(R.id.checkAtwVale).isChecked
                ) {
                    ToastUtils.showShort(getString(R.string.please_select_device_type))
                    return@setOnItemClickListener
                }

                ARouter.getInstance().build("/home/RoomChose")
                        .withString("memberId", "") //所属用户
                        .withString("deviceType", "4") //设备类型
                        .withString("devType", getDeviceType().toString()) //需要筛选的类型
                        .withString("groupId", UserUtil.getCurrentHomeId()) //groupId
                        .withSerializable("deviceChoose", roomDevices) //已经选择的需要筛选的列表
                        .withSerializable(
                                "condition", Condition()
                        ).navigation()
            } else {
                ARouter.getInstance().build("/home/RoomChose")
                        .withString("memberId", "") //所属用户
                        .withString("deviceType", "4") //设备类型
                        .withString("devType", getDeviceType().toString()) //需要筛选的类型
                        .withString("groupId", UserUtil.getCurrentHomeId()) //groupId
                        .withSerializable("deviceChoose", roomDevices) //已经选择的需要筛选的列表
                        .withSerializable(
                                "condition", Condition()
                        ).navigation()
            }


        }

        // Registers the delete icon so item-child clicks fire for it.
        mTaskRoomInfoAdapter.addChildClickViewIds(R.id.ivDeleteX)
        mTaskRoomInfoAdapter.setOnItemChildClickListener { _, _, position ->
            mTaskRoomInfoAdapter.removeData(position)
            // Re-derives the ids from the first remaining room, or clears them when only the
            // placeholder is left.
            if (roomDevices.size > 1) {
                mWifiId = roomDevices[0].devices[0].wifiId
                mDeviceId = roomDevices[0].devices[0].deviceId
            } else {
                mWifiId = ""
                mDeviceId = ""
            }

        }


        findViewById<RecyclerView>(R.id.mRvPerformTask)?.apply {
            adapter = mPerformTaskAdapter
        }
        // Opens the air control screen with no extras.
        mPerformTaskAdapter?.setOnItemClickListener { _, _, _ ->
            startActivity(
                Intent(
                    this@SceneManualTaskAddActivity, AirControlActivity::class.java
                )
            )
        }
        StatusBarUtil.darkMode(this@SceneManualTaskAddActivity) //设置黑色字体

        StatusBarUtil.setPaddingSmart(this@SceneManualTaskAddActivity, findViewById<TitleBar>(R.id.titleBar))
    }

    /**
     * Checks the boxes in the order water, ATW, ATW_VALE, and returns the first checked type, or
     * AIR when none is checked.
     */
    private fun getDeviceType(): Int {
        return if (findViewById<CheckableLayout>(R.id.checkAirPump).isChecked) DeviceTypeEnum.WATER.deviceType else (if (findViewById<CheckableLayout>(
                R.id.checkAtw
            ).isChecked
        ) DeviceTypeEnum.ATW.deviceType else (if (findViewById<CheckableLayout>(R.id.checkAtwVale)
                .isChecked
        ) DeviceTypeEnum.ATW_VALE.deviceType else DeviceTypeEnum.AIR.deviceType))
    }

    /**
     * 确认新增或编辑手动任务
     */
    private fun confirmTask() {
        // Three checks in order, each showing its own toast and stopping: empty name, no real room
        // (size ≤ 1 because of the placeholder), no commands.
        if (findViewById<EditText>(R.id.etTaskName).text.isEmpty()) {
            ToastUtils.showShort(getString(R.string.enter_the_name))
            return
        }
        if (roomDevices.size <= 1) {
            ToastUtils.showShort(getString(R.string.choose_room_tips))
            return
        }
        if (cmdLists.isEmpty()) {
            ToastUtils.showShort(getString(R.string.set_task_tips))
            return
        }

        // Builds a new Task instead of editing mTask, keeping only sceneTaskId and deviceType from
        // the original.
        val tempTask = Task()
        tempTask.sceneTaskId = mTask.sceneTaskId
        tempTask.deviceType = mTask.deviceType
        tempTask.wifiId = mWifiId.orEmpty()
        tempTask.deviceId = mDeviceId.orEmpty()
        tempTask.sceneTaskName = findViewById<EditText>(R.id.etTaskName).text.toString()
        tempTask.cmdList = cmdLists

        // Flattens every room's devices, the placeholder's included, into one list.
        val deviceList = ArrayList<Device>()
        roomDevices.forEach {
            deviceList.addAll(it.devices)
        }
        tempTask.deviceList = deviceList
        mTaskEvent.task = tempTask
        // The receiver gets the same mTaskEvent instance that came in, now holding the new task.
        EventBus.getDefault().post(mTaskEvent)
        finish()
    }


    /**
     * 重置手动任务数据
     */
    private fun resetTaskData() {
        // Restores the state start builds: only the placeholder room, no ids, no commands, with
        // the prompt shown instead of the command summary.
        roomDevices.clear()
        roomDevices.add(RoomDevice())
        mTaskRoomInfoAdapter.notifyDataSetChanged()

        mWifiId = ""
        mDeviceId = ""
        cmdLists.clear()
        mPerformTaskAdapter.notifyDataSetChanged()
        findViewById<LinearLayout>(R.id.llPleaseChose).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.swipe_view).visibility = View.GONE
    }


    /**
     * Handles a RoomDevice posted by the room chooser, and is also called from start. It first
     * removes any entry with the same roomId, then inserts before the last entry, so the
     * placeholder stays last. Example: [r5, placeholder] plus r7 gives [r5, r7, placeholder];
     * adding r5 again gives [r7, r5, placeholder].
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addRoomDevice(roomDevice: RoomDevice) {
        //先删除重复选择的房间
        roomDevices.removeAll { it.room?.roomId == roomDevice.room?.roomId }

        //插入到最后一项之前
        roomDevices.add(roomDevices.size - 1, roomDevice)
        LoggerUtil.i("current roomDevices: $roomDevices")
        mTaskRoomInfoAdapter.notifyDataSetChanged()

        //每次新增房间之后刷新一次wifi_id和deviced_id
        mWifiId = roomDevices[0].devices[0].wifiId
        // Expects the first entry to hold at least one device.
        mDeviceId = roomDevices[0].devices[0].deviceId
    }

    /**
     * Replaces the whole selection with the event's list and then re-appends the add item. When
     * the list is empty, the ids are cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshRoomDevice(sceneDeviceEvent: SceneDeviceEvent) {
        // The incoming list is expected without the placeholder, because one is appended below.
        roomDevices.clear()
        if (sceneDeviceEvent.roomDeviceList.isNotEmpty()) {
            sceneDeviceEvent.roomDeviceList.forEach { roomDevice ->
                roomDevices.add(roomDevice)
            }
            // Like addRoomDevice, this expects the first room to contain a device.
            mWifiId = roomDevices[0].devices[0].wifiId
            mDeviceId = roomDevices[0].devices[0].deviceId
        } else {
            mWifiId = ""
            mDeviceId = ""
        }


        //最后一个是否显示加号
        roomDevices.add(RoomDevice())

        mTaskRoomInfoAdapter.notifyDataSetChanged()
    }

    /**
     * EventBus matches by class, so any posted ArrayList reaches this method; it is also called
     * from start. Replaces cmdLists instead of appending, then redraws the summary from data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addCmdList(data: ArrayList<Cmd>) {
        cmdLists.clear()
        cmdLists.addAll(data)
        mPerformTaskAdapter.notifyDataSetChanged()

        // A non-empty list shows the summary (swipe_view) and hides the prompt; an empty list does
        // the opposite.
        if (cmdLists.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.llPleaseChose).visibility = View.GONE
            findViewById<LinearLayout>(R.id.swipe_view).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.llPleaseChose).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.swipe_view).visibility = View.GONE
        }


        // Hidden up front for the air type and shown again only if a direction command is found
        // below.
        if (findViewById<CheckableLayout>(R.id.checkAir).isChecked) {
            findViewById<ImageView>(R.id.ivWindDirect).visibility = View.INVISIBLE
        }
        data.forEach {
            // Commands are read in order, so a later command of the same type overwrites the
            // earlier display.
            if (it.cmdType == "setTemp") {
                findViewById<TextViewBold>(R.id.tvTem).text =
                    TempUtil.getTypeTemp(it.cmdValue.toFloat()).toString()
                findViewById<TextViewRegular>(R.id.tvTempTag).text = TempUtil.getTypeTag()
            }

            //开关机指令
            if (it.cmdType == "Y_K_Q_control") {
                // A value of "1" shows the boot status; any other value shows shutdown.
                findViewById<TextViewBold>(R.id.tvSwitchStatus).text = getString(
                    if (it.cmdValue == "1") R.string.status_boot else R.string.status_shutdown
                )
            }


            //模式
            var mode = AirConfig.getCurrentMode(it.cmdType)
            // The mode lookup uses cmdType; the icon is set only when the returned modeTag is
            // non-empty.
            if (!StringUtils.isEmpty(mode?.modeTag)) {
                findViewById<ImageView>(R.id.ivMode).setImageResource(mode?.imgGray!!)
            }

            //风速
            if (findViewById<CheckableLayout>(R.id.checkAir).isChecked) {
                // The wind speed and direction icons apply only when the air type is checked.
                mode = AirConfig.getCurrentWindMode(it.cmdType)
                if (!StringUtils.isEmpty(mode?.modeTag)) {
                    findViewById<ImageView>(R.id.ivWind).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivWind).setImageResource(mode?.imgGray!!)
                }


                //风向
                if (it.cmdType == "windFeflectorPosition_1") {
                    // Unlike the mode and wind lookups, the direction lookup uses cmdValue, not
                    // cmdType.
                    mode = AirConfig.getCurrentWindDirect(it.cmdValue)
                    if (!StringUtils.isEmpty(mode?.modeTag)) {
                        findViewById<ImageView>(R.id.ivWindDirect).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.ivWindDirect).setImageResource(mode?.imgGray!!)
                    }
                }
            }

        }
    }


    override fun layoutId(): Int {
        return R.layout.activity_scene_manual_task
    }


    /**
     * Pairs with the register call in initView so no events reach a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)

    }

}
