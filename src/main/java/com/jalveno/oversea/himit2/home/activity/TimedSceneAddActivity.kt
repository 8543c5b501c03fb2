/*
 * Screen for creating or editing a timed scene. initData reads the scene type and optional scene
 * from the intent, registers for EventBus and loads the icons. initView wires the title bar, the
 * delete popups, the two lists and the routes to the task and time screens, and start fills the
 * form in the block guarded by type 1. Edits from those screens come back through the @Subscribe
 * handlers, which change mTaskList, delTaskMap and sceneData in place. confirmAddScene validates
 * the form, copies it into sceneData and passes it to the view model; the update and delete
 * LiveData results post HomeDataChangeEvent and close the screen.
 */
package com.jalveno.oversea.himit2.home.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.zalmevik.juconnect.core.global.Paths
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.hi.base.UserUtil
import com.hi.base.base.BaseVmActivity
import com.hi.base.event.HomeDataChangeEvent
import com.hi.base.global.elseDo
import com.hi.base.utils.StatusBarUtil
import com.hi.base.utils.ToastUtils
import com.hi.common.pop.SimplePopView
import com.hi.common.view.HiSwitchButton
import com.hi.common.view.LimitEditText
import com.hi.common.view.TitleBar
import com.hi.common.widget.TextViewRegular
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.core.listener.ISingleClickListener
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Scene
import com.zalmevik.juconnect.hismart.networks.request.scene.model.SceneIcon
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Task
import com.zalmevik.juconnect.hismart.networks.request.scene.model.body.SceneTrigCondition
import com.zalmevik.juconnect.hismart.sql.device.DeviceDataUtils
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.home.adapter.SceneImgAdapter
import com.jalveno.oversea.himit2.home.adapter.SceneTaskAdapter
import com.jalveno.oversea.himit2.home.event.SceneTaskEvent
import com.jalveno.oversea.himit2.home.event.TaskDeleteEvent
import com.jalveno.oversea.himit2.home.event.TimeEvent
import com.jalveno.oversea.himit2.home.model.SeneViewModel
import com.lxj.xpopup.XPopup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.TimeZone

@Route(path = Paths.Scene.TimedSceneAddActivity)
class TimedSceneAddActivity : BaseVmActivity<SeneViewModel>() {
    /**
     * Scene being built. It is either created empty or read from the "scene_data" extra, and every
     * later write uses a safe call, so nothing is stored while it is null.
     */
    private var sceneData: Scene? = null
    /**
     * Read from the "scene_type" extra with default 0. Value 1 selects the intent scene, shows the
     * delete button and fills the form in start.
     */
    private var type: Int = 0
    /**
     * Filled in initData before the lazy icon adapter is first built in initView.
     */
    private var imgData = ArrayList<SceneIcon>()
    private var mCondition: SceneTrigCondition = SceneTrigCondition()
    /**
     * Handed to mSceneTaskAdapter on its first use in initView, which comes after initData may
     * have replaced it with the scene's own list. The event handlers change this list and then
     * call notifyDataSetChanged.
     */
    private var mTaskList: ArrayList<Task> = ArrayList()
    /**
     * Comma-separated sceneTaskIds of removed tasks. For example, removing tasks with ids 5 and
     * then 9 gives "5,9". It is copied into the scene on confirm only when not blank.
     */
    private var delTaskMap: String = ""
    private val mSceneImgAdapter by lazy {
        SceneImgAdapter(imgData, R.layout.item_scene_img)
    }

    private val mSceneTaskAdapter by lazy {
        SceneTaskAdapter(R.layout.item_scene_task, getString(R.string.timed_execution), mTaskList)
    }
    /**
     * Assigned in initView, so calling deleteScene or confirmDelete before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPopDelete: SimplePopView
    private lateinit var mPopDeleteConfirm: SimplePopView

    override fun layoutId(): Int {
        return R.layout.activity_scene_time_add
    }

    override fun initData() {
        // Registering first lets the subscribers below receive task and time results; onDestroy
        // unregisters.
        EventBus.getDefault().register(this)
        type = intent.getIntExtra("scene_type", 0)
        (type == 0).elseDo {
            sceneData = Scene()
        }
        (type == 1).elseDo {
            sceneData = intent.getSerializableExtra("scene_data") as Scene?
            mTaskList = sceneData?.taskList as ArrayList<Task>
        }

        // When getAllIcons returns null, imgData stays empty and initView preselects no icon.
        DeviceDataUtils.getAllIcons()?.let { imgData.addAll(it) }
    }

    override fun initView() {
        findViewById<TitleBar>(R.id.titleBar).setPageTitle(getString(R.string.timed_execution))
        findViewById<TitleBar>(R.id.titleBar).setPageRight(getString(R.string.comfirm))
        findViewById<TitleBar>(R.id.titleBar).setPageRightClickListener(object :
            ISingleClickListener {
            override fun accept(v: View?) {
                confirmAddScene()
            }
        })
        findViewById<Button>(R.id.btnAddTask).text = "+ " + getString(R.string.add_task)
        findViewById<LimitEditText>(R.id.etSceneName).setLimit(50, 50)
        // Delete takes two steps: the first popup's confirm opens the second, and only the
        // second's confirm asks the view model to delete.
        mPopDelete = SimplePopView(
            this,
            R.mipmap.ic_c_warn_red,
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
            this,
            R.mipmap.ic_c_warn_red,
            R.string.confirm_to_delete,
            R.string.delete_scene2_confirm,
            R.string.delete, R.color.color_dialog_confirm
        )
        mPopDeleteConfirm.setOnConfirmCallback(object : SimplePopView.OnConfirmCallback {
            override fun accept() {
                // The outcome arrives through deleteSceneLiveData, observed in
                // subscribeObservable.
                mViewModel.deleteScene(sceneData?.sceneId.toString())
            }
        })
        findViewById<Button>(R.id.btnTimeDelete).singleClickListener {
            deleteScene()
        }

        // The add button shows only while there are no tasks, and tvTaskTag shows only while there
        // are some; addTask and deleteTask keep both in step.
        findViewById<Button>(R.id.btnAddTask).visibility =
            if (mTaskList.size > 0) View.GONE else View.VISIBLE
        findViewById<Button>(R.id.btnAddTask).setOnClickListener {
            val postCard = ARouter.getInstance().build("/scene/SceneManualTaskAddActivity")
            val task = Task()
            // Picks the first unused default name. With prefix P and existing tasks P1 and P3, the
            // name starts at P3, finds it taken, and moves to P4.
            var defaultTaskName = getString(R.string.task) + (mTaskList.size + 1)
            var count = mTaskList.size + 1
            val nameList = ArrayList<String?>()
            mTaskList.forEach { t ->
                nameList.add(t.sceneTaskName)
            }
            while (nameList.contains(defaultTaskName)) {
                count++
                defaultTaskName = getString(R.string.task) + count
            }
            task.sceneTaskName = defaultTaskName
            // Position -1 marks a new task, so addTask appends the result instead of replacing a
            // row.
            postCard.withSerializable(
                "task",
                SceneTaskEvent(
                    -1,
                    task
                )
            )
            postCard.withSerializable("title", getString(R.string.timed_execution))
            postCard.navigation()
        }
        findViewById<RecyclerView>(R.id.mRvSceneImg)?.adapter = mSceneImgAdapter
        mSceneImgAdapter.setOnItemClickListener { adapter, _, position ->
            (adapter as SceneImgAdapter).setChecked(position)
        }

        findViewById<RecyclerView>(R.id.mRvSceneTask)?.adapter = mSceneTaskAdapter
        mSceneTaskAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val postCard = ARouter.getInstance().build("/scene/SceneManualTaskAddActivity")
                LoggerUtil.e(mTaskList[position].toString())
                // Passing the row index lets addTask put the edited task back at the same
                // position.
                postCard.withSerializable(
                    "task",
                    SceneTaskEvent(
                        position,
                        mTaskList[position]
                    )
                )
                postCard.withSerializable("title", getString(R.string.timed_execution))
                postCard.navigation()
            }

        })
        mSceneTaskAdapter.setList(mTaskList)
        mSceneImgAdapter.setList(imgData)
        // sceneIconId is 1-based: "3" checks index 2. An empty id checks the first icon, and an
        // index at or beyond the list size leaves none checked.
        if (imgData.size > 0) {
            if (sceneData?.sceneIconId.isNullOrEmpty()) {
                mSceneImgAdapter.setChecked(0)
            } else {
                val index = sceneData?.sceneIconId?.toInt()?.minus(1)
                if ((index ?: 0) < imgData.size) {
                    mSceneImgAdapter.setChecked(index ?: 0)
                }
            }
        }
        // Opens the time picker with the current time and date; the choice returns through
        // updateTime.
        findViewById<LinearLayout>(R.id.llTimeChose).singleClickListener {
            val postCard = ARouter.getInstance().build("/home/TimedExecutionActivity")
            postCard.withString("task_time", sceneData?.executionTime)
            postCard.withString("task_date", sceneData?.executionDate)
            postCard.navigation()
        }
        findViewById<TextViewRegular>(R.id.tvTaskTag).visibility =
            if (mTaskList.size > 0) View.VISIBLE else View.GONE
        // INVISIBLE hides the button but keeps its layout space.
        findViewById<Button>(R.id.btnTimeDelete).visibility =
            if (type == 1) View.VISIBLE else View.INVISIBLE

        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.titleBar) as TitleBar)
    }

    override fun start() {
        // Cycle "3" shows "every" plus weekday names from convertWeekDate and the time. Any other
        // cycle shows "only once" with the time.
        type.equals(1).elseDo {
            findViewById<TextViewRegular>(R.id.tvTime)?.let {
                it.text = if (sceneData?.executionCycle == "3") {
                    getString(R.string.every) + ' ' + sceneData?.executionDate?.let {
                        convertWeekDate(
                            it
                        )
                    } + "  " + sceneData?.executionTime
                } else {
                    getString(R.string.only_once) + ' ' + sceneData?.executionTime
                }
            }
            findViewById<LimitEditText>(R.id.etSceneName).setText(sceneData?.sceneName)
            // Status "1" turns the switch on, matching the "1"/"2" values confirmAddScene writes
            // back.
            findViewById<HiSwitchButton>(R.id.switchTimeStatus).isChecked =
                sceneData?.status.equals("1")
            findViewById<HiSwitchButton>(R.id.switchTimeFavorites).isChecked =
                sceneData?.regularUse.equals("1")
        }

    }

    override fun initViewModelClz(): Class<SeneViewModel> {
        return SeneViewModel::class.java
    }

    override fun subscribeObservable() {
        // Both observers handle a result the same way: the block passed to elseDo posts
        // HomeDataChangeEvent so other screens can reload, then closes this screen.
        super.subscribeObservable()
        //新增修改场景返回
        mViewModel.updateSceneLiveData.observe(this) {
            it.elseDo {
                EventBus.getDefault().post(HomeDataChangeEvent())
                finish()
            }?.elseLet {
            }
        }
        //删除场景返回
        mViewModel.deleteSceneLiveData.observe(this) {
            it.elseDo {
                EventBus.getDefault().post(HomeDataChangeEvent())
                finish()
            }?.elseLet {
            }
        }
    }

    /**
     * Checks run in order (name, tasks, icon, time), and each one shows a toast and returns early,
     * so sceneData is written only when all pass.
     */
    fun confirmAddScene() {
        findViewById<LimitEditText>(R.id.etSceneName).text?.isEmpty()?.elseDo {
            ToastUtils.showShort(getString(R.string.enter_the_name))
            return
        }
        mTaskList.isEmpty().elseDo {
            ToastUtils.showShort(getString(R.string.add_task_tips))
            return
        }

        mSceneImgAdapter.getCheckData().isEmpty().elseDo {
            ToastUtils.showShort(getString(R.string.please_chose_scene_icon))
            return
        }
        // When executionTime is null, the safe-call chain yields null and this check does not stop
        // the save.
        sceneData?.executionTime?.isEmpty()?.elseDo {
            ToastUtils.showShort(getString(R.string.please_select_time))
            return
        }
        (type == 0).elseDo {
            // The type 0 path sends sceneId "0".
            sceneData?.sceneId = "0"
        }
        sceneData?.sceneName = findViewById<LimitEditText>(R.id.etSceneName).text.toString()
        sceneData?.groupId = UserUtil.getCurrentHomeId()
        sceneData?.sceneType = "2"
        // Stores the device's zone id, such as "Europe/Berlin", along with the scene.
        sceneData?.timezone = TimeZone.getDefault().id
        sceneData?.regularUse =
            if (findViewById<HiSwitchButton>(R.id.switchTimeFavorites).isChecked) "1" else "0"
        // An unchecked status switch writes "2", whereas unchecked favorites writes "0".
        sceneData?.status =
            if (findViewById<HiSwitchButton>(R.id.switchTimeStatus).isChecked) "1" else "2"

        delTaskMap.isNotBlank().elseDo {
            sceneData?.delTaskMap = delTaskMap
        }
        if (mSceneImgAdapter.getCheckData().isNotEmpty())
            // The !! throws if the checked icon's sceneIconId is null.
            sceneData?.sceneIconId = mSceneImgAdapter.getCheckData()[0]?.sceneIconId!!.toString()
        sceneData?.taskList = mTaskList

        sceneData?.let {
            mViewModel.updateScene(it, "")
        }
    }

    /**
     * Opens only the first confirmation popup; its callback leads to confirmDelete.
     */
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

    /**
     * Stores all three time fields and rebuilds tvTime. For cycle "3" it uses the event's showDate
     * as the weekday label rather than converting executionDate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateTime(timeEvent: TimeEvent) {
        sceneData?.executionDate = timeEvent.executionDate
        sceneData?.executionTime = timeEvent.executionTime
        sceneData?.executionCycle = timeEvent.executionCycle
        findViewById<TextViewRegular>(R.id.tvTime)?.let {
            it.text = if (sceneData?.executionCycle == "3") {
                getString(R.string.every) + ' ' + timeEvent.showDate + "  " + sceneData?.executionTime
            } else {
                getString(R.string.only_once) + ' ' + sceneData?.executionTime
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addTask(event: SceneTaskEvent) {
        //position为-1是新增任务返回的，不是-1就是编辑任务
        (event.position == -1).elseDo {
            mTaskList.add(event.task)
        }?.elseLet {
            mTaskList[event.position] = event.task
        }
        mSceneTaskAdapter.notifyDataSetChanged()
        findViewById<TextViewRegular>(R.id.tvTaskTag).visibility =
            if (mTaskList.size > 0) View.VISIBLE else View.GONE
        findViewById<Button>(R.id.btnAddTask).visibility =
            if (mTaskList.size > 0) View.GONE else View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteTask(event: TaskDeleteEvent) {
        // Reads the id before removal. A task whose sceneTaskId is null is removed without being
        // recorded in delTaskMap.
        val task = mTaskList[event.pos].sceneTaskId

        task?.let { t ->
            delTaskMap.isBlank().elseDo {
                delTaskMap = t
            }?.elseLet {
                delTaskMap = "$delTaskMap,$t"
            }
        }
        mTaskList.removeAt(event.pos)
        findViewById<Button>(R.id.btnAddTask).visibility =
            if (mTaskList.size > 0) View.GONE else View.VISIBLE
        findViewById<TextViewRegular>(R.id.tvTaskTag).visibility =
            if (mTaskList.size > 0) View.VISIBLE else View.GONE
        mSceneTaskAdapter.notifyDataSetChanged()
    }


    /**
     * 周一到周日 1~7
     */
    private fun convertWeekDate(weakNum: String): String {
        // Maps day numbers 1 to 7 (Monday to Sunday) to their labels. For example, "1,3,7" gives
        // the Monday, Wednesday and Sunday labels joined by commas, and unknown numbers are
        // dropped.
        val weakNums = weakNum.split(",")
        val dateMap =
            hashMapOf("7" to getString(R.string.sun), "1" to getString(R.string.mon), "2" to getString(R.string.tue),
                "3" to getString(R.string.wed), "4" to getString(R.string.thur), "5" to getString(R.string.fri),
                "6" to getString(R.string.sat))
        return if (weakNums.isNotEmpty()) {
            val weakDateList = ArrayList<String>()
            weakNums.forEach {
                val date = dateMap[it]
                if (date != null) {
                    weakDateList.add(date)
                }
            }
            weakDateList.joinToString(separator = ",")
        } else {
            ""
        }

    }

}
