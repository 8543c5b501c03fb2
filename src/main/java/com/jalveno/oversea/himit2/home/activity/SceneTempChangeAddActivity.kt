/*
 * Lets the user create (scene_type 0) or edit (scene_type 1) a scene whose trigger is a room
 * temperature condition. initData reads the intent extras and icon data, initView wires the views
 * and adapters to that state, and start fills in the fields in edit mode. EventBus events for the
 * condition, added or edited tasks and deleted tasks update sceneData, mTaskList and delTaskMap
 * while the screen is open. confirmAddScene checks the inputs and saves through mViewModel, and
 * both LiveData observers post HomeDataChangeEvent and close the screen on success.
 */
package com.jalveno.oversea.himit2.home.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.zalmevik.juconnect.core.global.Paths
import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.hi.base.UserUtil
import com.hi.base.base.BaseVmActivity
import com.hi.base.event.HomeDataChangeEvent
import com.hi.base.global.DoElse
import com.hi.base.global.Else
import com.hi.base.global.NotDoElse
import com.hi.base.utils.HiToastUtils
import com.hi.base.utils.StatusBarUtil
import com.hi.base.utils.TempUtil
import com.hi.base.utils.ToastUtils
import com.hi.common.pop.SimplePopView
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.core.listener.ISingleClickListener
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Scene
import com.zalmevik.juconnect.hismart.networks.request.scene.model.SceneIcon
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Task
import com.zalmevik.juconnect.hismart.sql.device.DeviceDataUtils
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.home.adapter.SceneImgAdapter
import com.jalveno.oversea.himit2.home.adapter.SceneTaskAdapter
import com.jalveno.oversea.himit2.home.event.ConditionEvent
import com.jalveno.oversea.himit2.home.event.SceneTaskEvent
import com.jalveno.oversea.himit2.home.event.TaskDeleteEvent
import com.jalveno.oversea.himit2.home.model.SeneViewModel
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_scene_temp.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.TimeZone

@Route(path = Paths.Scene.SceneTempChangeAddActivity)
class SceneTempChangeAddActivity : BaseVmActivity<SeneViewModel>() {

	/**
	 * A fresh Scene in create mode or the deserialized extra in edit mode; any other scene_type
	 * leaves it null, so the later ?. writes and reads do nothing.
	 */
	private var sceneData: Scene? = null
	/**
	 * 0 means create and 1 means edit; it controls the delete button, the prefill in start and the
	 * sceneId "0" assigned on save.
	 */
	private var type: Int = 0

	private lateinit var mPopDelete: SimplePopView
	private lateinit var mPopDeleteConfirm: SimplePopView
	/**
	 * mSceneTaskAdapter is built lazily from whatever list this field holds on first access, so
	 * the event handlers change this list in place and then call notifyDataSetChanged.
	 */
	private var mTaskList: ArrayList<Task> = ArrayList()
	override fun layoutId(): Int = R.layout.activity_scene_temp


	override fun initData() {
		// Registered here and unregistered in onDestroy, so the three @Subscribe handlers only
		// receive events while the screen exists.
		EventBus.getDefault().register(this)

		type = intent.getIntExtra("scene_type", 0)

		if (type == 0) {
			sceneData = Scene()
		}
		if (type == 1) {
			sceneData = intent.getSerializableExtra("scene_data") as Scene?
			mTaskList = sceneData?.taskList as ArrayList<Task>
		}

		// Fills imgData before initView, where mSceneImgAdapter is first created from this same
		// list.
		DeviceDataUtils.getAllIcons()?.let { imgData.addAll(it) }
	}

	override fun initView() {
		titleBar.setPageTitle(getString(R.string.when_temp_change))
		titleBar.setPageRight(getString(R.string.comfirm))
		titleBar.setPageRightClickListener(object : ISingleClickListener {
			override fun accept(v: View?) {
				confirmAddScene()
			}
		})
		btnAddTask.text = "+ " + getString(R.string.add_task)

		etSceneName.setLimit(50, 50)

		// Deleting takes two steps: confirming mPopDelete opens mPopDeleteConfirm through
		// confirmDelete, and only the second dialog calls deleteScene.
		mPopDelete = SimplePopView(
				this, R.mipmap.ic_c_warn_red,
				R.string.delete_scene_confirm,
				R.string.delete_secene_tips,
				R.string.delete, R.color.color_dialog_confirm
		)
		mPopDelete.setOnConfirmCallback(object : SimplePopView.OnConfirmCallback {
			override fun accept() {
				confirmDelete()
			}
		})

		mPopDeleteConfirm = SimplePopView(
				this, R.mipmap.ic_c_warn_red,
				R.string.confirm_to_delete,
				R.string.delete_scene2_confirm,
				R.string.delete, R.color.color_dialog_confirm
		)
		mPopDeleteConfirm.setOnConfirmCallback(object : SimplePopView.OnConfirmCallback {
			override fun accept() {
				// sceneId is only read here, and this dialog can only be reached from
				// btnTimeDelete, which is shown only in edit mode.
				mViewModel.deleteScene(sceneData?.sceneId!!)
			}
		})


		btnTimeDelete.singleClickListener {
			deleteScene()
		}

		//判断当前是否存在任务 不存在显示添加任务按钮
		btnAddTask.visibility = if (mTaskList.size > 0) View.GONE else View.VISIBLE
		// Opens the task editor with position -1, which addTask treats as a new task to append.
		btnAddTask.setOnClickListener {
			val build = ARouter.getInstance().build("/scene/SceneManualTaskAddActivity")
			val bean = Task()
			// Picks the first free numbered name, for example with tasks named <task>1 and
			// <task>3, size 2 gives <task>3, which is taken, so the name becomes <task>4.
			var taskName: String = getString(R.string.task) + (mTaskList.size + 1)
			var repeatCount: Int = mTaskList.size + 1
			//获取已存在任务名称 如果当前任务名称已存在 更改当前任务名称
			val mList = mTaskList?.map {
				it.sceneTaskName
			}
			if (mList != null) {
				while (mList.contains(taskName)) {
					repeatCount++
					taskName = getString(R.string.task) + repeatCount
				}
			}
			bean.sceneTaskName = taskName
			build.withSerializable("task", SceneTaskEvent(-1, bean))
			build.withSerializable("title", getString(R.string.when_temp_change))
			build.navigation()
		}
		mRvSceneImg?.adapter = mSceneImgAdapter
		mSceneImgAdapter.setOnItemClickListener { adapter, view, position ->
			(adapter as SceneImgAdapter).setChecked(position)
		}

		mRvSceneTask?.adapter = mSceneTaskAdapter
		// Passes the tapped index, so the edited task that comes back replaces that entry in
		// addTask.
		mSceneTaskAdapter.setOnItemClickListener { adapter, view, position ->
			val build = ARouter.getInstance().build("/scene/SceneManualTaskAddActivity")
			LoggerUtil.e(mTaskList[position].toString())
			build.withSerializable("task", SceneTaskEvent(position, mTaskList[position]))
			build.withSerializable("title", getString(R.string.when_temp_change))
			build.navigation()
		}
		mSceneTaskAdapter.setList(mTaskList)

		// Opens the room chooser in chose_type 1 and passes the current trigger condition so the
		// chooser can start from it.
		llTempChose.singleClickListener {
			val arouter = ARouter.getInstance().build("/home/RoomChose")
			arouter.withString("memberId", "")
			arouter.withString("deviceType", "0")
			arouter.withString("devType", "0")
			arouter.withInt("chose_type", 1)
			arouter.withSerializable("condition", sceneData?.sceneTrigCondition)
			arouter.withString("groupId", UserUtil.getCurrentHomeId())
			arouter.withSerializable("deviceChoose", ArrayList<Any>())
			arouter.navigation()
		}

		mSceneImgAdapter.setList(imgData)
		// sceneIconId is 1-based: "3" checks index 2 only when imgData has more than 2 icons,
		// otherwise nothing is checked; with no stored id the first icon is checked.
		if (imgData.size > 0) {
			if (!sceneData?.sceneIconId.isNullOrEmpty()) {
				sceneData?.sceneIconId?.let {
					var num = it.toInt() - 1
					if (num < imgData.size) {
						mSceneImgAdapter.setChecked(num)
					}
				}
			} else {
				mSceneImgAdapter.setChecked(0)
			}
		}

		// INVISIBLE rather than GONE keeps the button's space in the layout in create mode.
		btnTimeDelete.visibility = if (type == 1) View.VISIBLE else View.INVISIBLE
		tvTaskTag.visibility = if (mTaskList.size > 0) View.VISIBLE else View.GONE
		StatusBarUtil.darkMode(this)
		StatusBarUtil.setPaddingSmart(this, titleBar)

	}

	override fun start() {
		if (type == 1) {
			var operate: String = ""
			// Maps operateType 1 to 6 to a comparison symbol; any other value leaves the operator
			// empty in the text.
			when (sceneData?.sceneTrigCondition?.operateType) {
				1 -> operate = "="
				2 -> operate = "<>"
				3 -> operate = ">"
				4 -> operate = "<"
				5 -> operate = ">="
				6 -> operate = "<="
			}
			// Converts the stored value with TempUtil and appends its unit tag; a null value puts
			// the text "null" before the tag.
			val temp = "" + sceneData?.sceneTrigCondition?.statusParamValue?.let { TempUtil.getTypeTemp(it) } + TempUtil.getTypeTag()
			tvTime?.text =
					"when  " + sceneData?.sceneTrigCondition?.floorName + " floor " + sceneData?.sceneTrigCondition?.roomName + " room temperature $operate $temp."
			etSceneName.setText(sceneData?.sceneName)
			// status "1" means enabled, and regularUse "1" means the scene is marked as a
			// favourite.
			switchTempStatus.setChecked(if (sceneData?.status == "1") true else false)
			switchTempFavorites.setChecked(if (sceneData?.regularUse == "1") true else false)
		}
	}

	override fun initViewModelClz(): Class<SeneViewModel> {
		return SeneViewModel::class.java
	}

	override fun subscribeObservable() {
		super.subscribeObservable()
		mViewModel.updateSceneLiveData.observe(this, Observer {
			// The elseLet block is empty, so a false result leaves the screen open without doing
			// anything here.
			val result: Else = if (it) {
				EventBus.getDefault().post(HomeDataChangeEvent())
				HiToastUtils.showSuccess()
				finish()
				NotDoElse(it)
			} else {
				DoElse(it)
			}
			result.elseLet { }
		})
		mViewModel.deleteSceneLiveData.observe(this, Observer {
			val result: Else = if (it) {
				EventBus.getDefault().post(HomeDataChangeEvent())
				HiToastUtils.showSuccess()
				finish()
				NotDoElse(it)
			} else {
				DoElse(it)
			}
			result.elseLet { }
		})
	}


	/**
	 * Checks run in this order and stop at the first failure: name, at least one task, a chosen
	 * icon, and a condition with both wifiId and deviceId.
	 */
	fun confirmAddScene() {
		val sceneName = etSceneName.text
		if (sceneName != null && sceneName.isEmpty()) {
			ToastUtils.showShort(getString(R.string.enter_the_name))
			return
		}
		if (mTaskList.isEmpty()) {
			ToastUtils.showShort(getString(R.string.add_task_tips))
			return
		}
		if (mSceneImgAdapter.getCheckData().isEmpty()) {
			ToastUtils.showShort(getString(R.string.please_chose_scene_icon))
			return
		}

		if (StringUtils.isEmpty(sceneData?.sceneTrigCondition?.wifiId) || StringUtils.isEmpty(sceneData?.sceneTrigCondition?.deviceId)) {
			ToastUtils.showShort(getString(R.string.please_set_condition))
			return
		}


		// New scenes are sent with sceneId "0"; edited scenes keep the id they arrived with.
		if (type == 0) {
			sceneData?.sceneId = "0"
		}
		sceneData?.sceneName = sceneName.toString()
		sceneData?.groupId = UserUtil.getCurrentHomeId()
		// Every save sends sceneType "3" and executionCycle "3", the same cycle value
		// updateCondition sets.
		sceneData?.sceneType = "3"
		sceneData?.executionCycle = "3"
		val tz = TimeZone.getDefault()
		// Sends the device's time zone ID, for example "Europe/Berlin", with the scene.
		sceneData?.timezone = tz.id
		sceneData?.regularUse = if (switchTempFavorites.isChecked) "1" else "0"
		// An enabled scene is sent with status "1" and a disabled one with "2", while regularUse
		// uses "1" and "0".
		sceneData?.status = if (switchTempStatus.isChecked) "1" else "2"
		// Only sent when tasks were deleted during this session.
		if (delTaskMap.isNotBlank()) {
			sceneData?.delTaskMap = delTaskMap
		}
		sceneData?.let {
			if (mSceneImgAdapter.getCheckData().isNotEmpty()) {
				// The saved icon is the first entry of the adapter's checked data.
				sceneData?.sceneIconId = mSceneImgAdapter.getCheckData()[0].sceneIconId!!.toString()
			}
			sceneData?.taskList = mTaskList
			mViewModel.updateScene(it, "")
		}

	}

	fun deleteScene() {
		XPopup.Builder(this)
			.asCustom(mPopDelete)
			.show()
	}

	fun confirmDelete() {
		XPopup.Builder(this)
			.asCustom(mPopDeleteConfirm)
			.show()
	}

	override fun onDestroy() {
		super.onDestroy()
		EventBus.getDefault().unregister(this)
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun updateCondition(event: ConditionEvent) {
		// A new condition replaces the trigger and clears executionTime.
		sceneData?.sceneTrigCondition = event.conditiom
		sceneData?.executionTime = ""
		sceneData?.executionCycle = "3"
		var operate: String = ""
		when (event.conditiom.operateType) {
			1 -> operate = "="
			2 -> operate = "<>"
			3 -> operate = ">"
			4 -> operate = "<"
			5 -> operate = ">="
			6 -> operate = "<="
		}
		// Keeps the text before the first " room", so "Kitchen room" becomes "Kitchen"; a name
		// without it is left as it is.
		val roomName:String=event.roomName.split(" room")[0];
		val temp = "" + sceneData?.sceneTrigCondition?.statusParamValue?.let { TempUtil.getTypeTemp(it) } + TempUtil.getTypeTag()
		tvTime?.text = "when ${event.floorName} floor ${roomName} room temperature $operate $temp."
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun addTask(event: SceneTaskEvent) {
		// Position -1 appends a new task, and any other position replaces the task at that index.
		val isNew = event.position == -1
		val result: Else = if (isNew) {
			mTaskList.add(event.task)
			NotDoElse(isNew)
		} else {
			DoElse(isNew)
		}
		result.elseLet {
			mTaskList.set(event.position, event.task)
		}
		mSceneTaskAdapter.notifyDataSetChanged()
		btnAddTask.visibility = if (mTaskList.size > 0) View.GONE else View.VISIBLE
		tvTaskTag.visibility = if (mTaskList.size > 0) View.VISIBLE else View.GONE
	}

	/**
	 * Comma-separated IDs of removed tasks that already had a sceneTaskId, for example "12" and
	 * then "12,15"; removed tasks without an ID only leave the list.
	 */
	private var delTaskMap: String = ""
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun deleteTask(event: TaskDeleteEvent) {
		val taskId = mTaskList[event.pos]?.sceneTaskId
		taskId?.let {
			val blank = delTaskMap.isBlank()
			val result: Else = if (blank) {
				delTaskMap = it
				NotDoElse(blank)
			} else {
				DoElse(blank)
			}
			result.elseLet { _ ->
				delTaskMap = delTaskMap + "," + it
			}
		}
		mTaskList.removeAt(event.pos)
		btnAddTask.visibility = if (mTaskList.size > 0) View.GONE else View.VISIBLE
		tvTaskTag.visibility = if (mTaskList.size > 0) View.VISIBLE else View.GONE
		mSceneTaskAdapter.notifyDataSetChanged()
	}

	private var imgData: ArrayList<SceneIcon> = ArrayList()
	/**
	 * Lazy, so the adapter is created at first use in initView from the imgData that initData has
	 * already filled.
	 */
	private val mSceneImgAdapter: SceneImgAdapter by lazy {
		SceneImgAdapter(imgData, R.layout.item_scene_img)
	}

	/**
	 * Gets the same mTaskList reference, so changes made by addTask and deleteTask show up after
	 * notifyDataSetChanged.
	 */
	private val mSceneTaskAdapter: SceneTaskAdapter by lazy {
		SceneTaskAdapter(R.layout.item_scene_task, getString(R.string.when_temp_change), mTaskList)
	}
}
