/*
 * Screen for creating a new manual scene or editing an existing one; the "scene_type" extra picks
 * the mode (0 new, 1 edit). The same mTaskList is shown by the task adapter, changed in place by
 * EventBus events from the task pages, and sent as the scene's task list. confirmAddScene checks
 * the name, tasks and icon, fills the Scene and passes it to updateScene, while deletion needs two
 * confirming popups before deleteScene is called. When either view model result is true, the
 * screen posts HomeDataChangeEvent and closes.
 */
package com.jalveno.oversea.himit2.home.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.zalmevik.juconnect.core.global.Paths
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.hi.base.UserUtil
import com.hi.base.base.BaseVmActivity
import com.hi.base.event.HomeDataChangeEvent
import com.hi.base.utils.StatusBarUtil
import com.hi.base.utils.ToastUtils
import com.hi.common.pop.SimplePopView
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.core.listener.ISingleClickListener
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Scene
import com.zalmevik.juconnect.hismart.networks.request.scene.model.SceneIcon
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Task
import com.zalmevik.juconnect.hismart.networks.request.scene.model.body.SceneTrigCondition
import com.zalmevik.juconnect.hismart.sql.device.DeviceDataUtils
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.home.adapter.SceneImgAdapter
import com.jalveno.oversea.himit2.home.adapter.SceneTaskAdapter
import com.jalveno.oversea.himit2.home.event.SceneTaskEvent
import com.jalveno.oversea.himit2.home.event.TaskDeleteEvent
import com.jalveno.oversea.himit2.home.model.SeneViewModel
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_scene_manual_add.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = Paths.Scene.SceneManualAddActivity)
class SceneManualAddActivity : BaseVmActivity<SeneViewModel>() {


    /**
     * The first delete prompt opens mPopDeleteConfirm, whose confirm does the real delete. Both
     * are built in initView, so deleteScene and confirmDelete need initView to have run.
     */
    private lateinit var mPopDelete: SimplePopView
    private lateinit var mPopDeleteConfirm: SimplePopView

    /**
     * A fresh Scene in mode 0, the deserialized extra in mode 1, otherwise null. While it is null,
     * confirmAddScene's ?. writes do nothing and updateScene is not called.
     */
    private var sceneData: Scene? = null

    /**
     * Mode flag: it sets whether the delete button shows, whether sceneId is reset to "0", and
     * whether start() fills in saved values.
     */
    private var type = 0

    //条件
    private var mCondition = SceneTrigCondition()
    /**
     * The list that task events change and that becomes the scene's taskList on confirm.
     */
    private var mTaskList = ArrayList<Task>()

    //需要删除的任务ID
    private var delTaskMap: String = ""

    //场景图标
    private val mSceneImgAdapter by lazy {
        // Lazy, so it is built on first use around the imgData list.
        SceneImgAdapter(imgData, R.layout.item_scene_img)
    }

    //可用图标
    private var imgData = ArrayList<SceneIcon>()

    //场景任务
    private val mSceneTaskAdapter by lazy {
        SceneTaskAdapter(R.layout.item_scene_task, getString(R.string.manually), mTaskList)
    }

    override fun layoutId(): Int {
        return R.layout.activity_scene_manual_add
    }

    override fun initViewModelClz(): Class<SeneViewModel> {
        return SeneViewModel::class.java
    }

    override fun initData() {
        // Registered here and unregistered in onDestroy, so the @Subscribe methods below get
        // events only while the screen exists.
        EventBus.getDefault().register(this)
        type = intent.getIntExtra("scene_type", 0)
        if (type == 0) {
            sceneData = Scene()
        }
        if (type == 1) {
            // In edit mode mTaskList becomes the same list object as sceneData.taskList, so task
            // edits change the scene's list directly.
            sceneData = intent.getSerializableExtra("scene_data") as Scene?
            mTaskList = sceneData?.taskList as ArrayList<Task>
        }
        // If getAllIcons returns null, imgData stays empty and the icon preselection below is
        // skipped.
        DeviceDataUtils.getAllIcons()?.let {
            imgData.addAll(it)
        }
    }

    override fun initView() {
        titleBar.setPageTitle(getString(R.string.manually))
        titleBar.setPageRight(getString(R.string.comfirm))
        titleBar.setPageRightClickListener(object : ISingleClickListener {
            override fun accept(v: View) {
                confirmAddScene()
            }
        })
        btnAddTask.text = "+ ${getString(R.string.add_task)}"

        etSceneName.setLimit(
            50, 50
        )

        mPopDelete = SimplePopView(
            this,
            R.mipmap.ic_c_warn_red, R.string.delete_scene_confirm, R.string.delete_secene_tips,
            R.string.delete, R.color.color_dialog_confirm
        )
        mPopDelete.setOnConfirmCallback(object : SimplePopView.OnConfirmCallback {
            override fun accept() {
                confirmDelete()
            }

        })


        mPopDeleteConfirm = SimplePopView(
            this,
            R.mipmap.ic_c_warn_red, R.string.confirm_to_delete, R.string.delete_scene2_confirm,
            R.string.delete, R.color.color_dialog_confirm
        )
        mPopDeleteConfirm.setOnConfirmCallback(object : SimplePopView.OnConfirmCallback {
            override fun accept() {
                mViewModel.deleteScene(sceneData?.sceneId.toString())
            }

        })

        btnDelete.singleClickListener() {
            deleteScene()
        }

        // The add-task button shows only while there are no tasks. addTask and deleteTask repeat
        // this rule after each change.
        btnAddTask.visibility = if (mTaskList.size > 0) View.GONE else View.VISIBLE

        //添加任务
        btnAddTask.setOnClickListener {
            // Position -1 marks the task as new. addTask checks for the same value and appends the
            // task instead of replacing one.
            ARouter.getInstance().build("/scene/SceneManualTaskAddActivity")
                .withSerializable(
                    "task", SceneTaskEvent(-1, Task().apply {
                        // The default name is the task label plus size+1, counting up while taken.
                        // Example: with tasks "Task1" and "Task3", the size is 2, so "Task3" is
                        // tried first, is found taken, and "Task4" is used.
                        var name = "${getString(R.string.task)}${mTaskList.size + 1}"
                        var number = mTaskList.size + 1
                        val list = ArrayList<String?>()
                        mTaskList?.forEach {
                            list.add(it.sceneTaskName)
                        }
                        while (list.contains(name)) {
                            name = "${getString(R.string.task)}${++number}"
                        }
                        sceneTaskName = name
                    })
                ).withSerializable("title", getString(R.string.manually)).navigation()
        }

        mRvSceneImg?.adapter = mSceneImgAdapter
        // The checked icon is read back through getCheckData in confirmAddScene.
        mSceneImgAdapter.setOnItemClickListener { adapter, _, position ->
            (adapter as SceneImgAdapter).setChecked(position)
        }

        mRvSceneTask?.adapter = mSceneTaskAdapter
        mSceneTaskAdapter.setList(mTaskList)

        mSceneImgAdapter.setList(imgData)

        // sceneIconId is 1-based against imgData: id "3" checks position 2. An index past the end
        // leaves no icon checked, and a missing id picks the first icon.
        if (imgData.size > 0) {
            if (sceneData?.sceneIconId.isNullOrEmpty()) {
                mSceneImgAdapter.setChecked(0)
            } else {
                sceneData?.sceneIconId?.toInt()?.minus(
                    1
                )?.let {
                    if (it < imgData.size) mSceneImgAdapter.setChecked(it)
                }
            }
        }
        // INVISIBLE keeps the button's layout space when creating a new scene.
        btnDelete.visibility = if (type == 1) View.VISIBLE else View.INVISIBLE
        tvPerformTask.visibility = if (mTaskList.size > 0) View.VISIBLE else View.GONE
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, titleBar)
    }

    /**
     * 确认添加场景
     */
    fun confirmAddScene() {
        // Checks run in order (name, then tasks, then icon). The first one that fails shows its
        // toast and stops without saving.
        if (etSceneName.text?.isEmpty() == true) {
            ToastUtils.showShort(getString(R.string.enter_the_name))
            return
        } else if (mTaskList.isEmpty()) {
            ToastUtils.showShort(getString(R.string.add_task_tips))
            return
        } else if (mSceneImgAdapter.getCheckData().isEmpty()) {
            ToastUtils.showShort(getString(R.string.please_chose_scene_icon))
            return
        }

        sceneData?.sceneName = etSceneName.text.toString()
        sceneData?.groupId = UserUtil.getCurrentHomeId()
        sceneData?.regularUse = if (switchFavorites.isChecked) {
            "1"
        } else {
            "0"
        }
        // A new scene is sent with sceneId "0". An edited scene keeps its own id.
        if (type == 0) {
            sceneData?.sceneId = "0"
        }
        // Every scene saved here is written as type "1", the manual type.
        sceneData?.sceneType = "1"
        sceneData?.status = "" //手动场景status：""
        if (delTaskMap.isNotBlank()) sceneData?.delTaskMap = delTaskMap

        // Only the first checked icon is used.
        if (mSceneImgAdapter.getCheckData().isNotEmpty()) sceneData?.sceneIconId =
            mSceneImgAdapter.getCheckData()?.get(0)?.sceneIconId!!.toString()
        sceneData?.taskList = mTaskList
        sceneData?.let {
            mViewModel.updateScene(it, "")
        }
    }

    fun deleteScene() {
        XPopup.Builder(this).asCustom(mPopDelete).show()
    }

    fun confirmDelete() {
        XPopup.Builder(this).asCustom(mPopDeleteConfirm).show()
    }


    override fun start() {
        // Edit mode fills in the saved name and favourite state. regularUse "1" sets the switch,
        // the same mapping confirmAddScene writes back.
        if (type == 1) {
            etSceneName.setText(sceneData?.sceneName)
            switchFavorites.setChecked(sceneData?.regularUse.equals("1"))
        }
    }

    override fun subscribeObservable() {
        super.subscribeObservable()
        // A false result leaves the screen open. A true result tells the home screen to reload and
        // then closes.
        mViewModel.updateSceneLiveData.observe(this, {
            if (it) {
                EventBus.getDefault().post(HomeDataChangeEvent())
                finish()
            }
        })

        mViewModel.deleteSceneLiveData.observe(this, {
            if (it) {
                EventBus.getDefault().post(HomeDataChangeEvent())
                finish()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addSceneTrigCondition(condition: SceneTrigCondition) {
        mCondition = condition
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addTask(event: SceneTaskEvent) {
        // -1 appends a new task. Any other position replaces the task at that index in place.
        if (event.position == -1) {
            mTaskList.add(event.task)
        } else {
            //事件Task
            mTaskList.set(event.position, event.task)
        }
        mSceneTaskAdapter.notifyDataSetChanged()

        btnAddTask.visibility = if (mTaskList.size > 0) View.GONE else View.VISIBLE
        tvPerformTask.visibility = if (mTaskList.size > 0) View.VISIBLE else View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteTask(event: TaskDeleteEvent) {
        // The id is read before removeAt. Tasks without an id are only removed from the list,
        // while saved ones are also queued in delTaskMap for the server.
        val taskId = mTaskList!![event.pos].sceneTaskId
        taskId?.apply {
            //将需要删除的task添加到delTaskMap
            if (delTaskMap.isBlank()) {
                delTaskMap = taskId
            } else {
                delTaskMap += ";${taskId}"
            }
        }

        mTaskList!!.removeAt(event.pos)
        btnAddTask.visibility = if (mTaskList.size > 0) View.GONE else View.VISIBLE
        tvPerformTask.visibility = if (mTaskList.size > 0) View.VISIBLE else View.GONE
        // Refreshed after the removal and the visibility updates, so the adapter shows the
        // shortened list.
        mSceneTaskAdapter.notifyDataSetChanged()
    }
}
