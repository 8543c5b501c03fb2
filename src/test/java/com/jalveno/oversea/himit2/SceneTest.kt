/*
 * Robolectric tests for scenes: the Home scene lists, the scene-type chooser, the manual, timed
 * and temperature-change editors, the task screen, running, switching off, deleting and the
 * scene-device list. The @Before step starts CloudServer, signs in and seeds one floor, one room,
 * one controller and one air conditioner whose "Y_K_Q_control" status starts at "0". Scenes are
 * either written straight into CloudServer.state with stored or created through the editors. They
 * are read back through the app's HiSmart scene service with fetch. Results of child screens are
 * fed into editors as EventBus posts. Editors are confirmed through the title bar's right-hand
 * listener, then the test waits for the screen to finish and checks the stored scene.
 */
package com.jalveno.oversea.himit2

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.contrarywind.view.WheelView
import com.hi.common.view.CheckableLayout
import com.hi.common.view.HiSwitchButton
import com.hi.common.view.TitleBar
import com.jalveno.oversea.himit2.home.activity.SceneChildDeviceListActivity
import com.jalveno.oversea.himit2.home.activity.SceneManualAddActivity
import com.jalveno.oversea.himit2.home.activity.SceneTempChangeAddActivity
import com.jalveno.oversea.himit2.home.activity.SceneTypeChoseActivity
import com.jalveno.oversea.himit2.home.activity.TimedExecutionActivity
import com.jalveno.oversea.himit2.home.activity.TimedSceneAddActivity
import com.jalveno.oversea.himit2.home.adapter.SceneListAdapter
import com.jalveno.oversea.himit2.home.event.ConditionEvent
import com.jalveno.oversea.himit2.home.event.SceneDeviceEvent
import com.jalveno.oversea.himit2.home.event.SceneTaskEvent
import com.jalveno.oversea.himit2.testing.Screens
import com.jalveno.oversea.himit2.testing.Session
import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomDevice
import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomDeviceInfo
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Cmd
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Condition
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Scene
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Task
import com.zalmevik.juconnect.hismart.sql.icon.SceneIconInfo
import com.zalmevik.juconnect.hismart.sql.icon.SceneIconRoom
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import standin.cloud.CloudServer
import standin.cloud.Controller
import standin.cloud.Floor
import standin.cloud.Home
import standin.cloud.Room
import com.zalmevik.juconnect.hismart.networks.request.home.model.Room as AppRoom
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Device as TaskDevice
import standin.cloud.Device as CloudDevice
import standin.cloud.Scene as CloudScene
import standin.cloud.SceneCmd
import standin.cloud.SceneDevice
import standin.cloud.SceneTask

/** SCENES: the scene list, the scene editors, tasks, run, on/off, delete and a scene's devices. */
@RunWith(RobolectricTestRunner::class)
class SceneTest {

    /**
     * A getter, so each use reads the application Robolectric holds for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * All three lateinit fields are set in cloud(), which runs before every test.
     */
    private lateinit var home: Home
    private lateinit var room: Room
    private lateinit var ac: CloudDevice

    @After
    fun close() = Screens.closeAll()

    @Before
    fun cloud() {
        // The server must be started before signIn, which goes through it.
        CloudServer.start()
        home = Session.signIn().second
        val s = CloudServer.state
        val floor = Floor(s.nextId(), home.id, "First").also { s.floors.add(it) }
        room = Room(s.nextId(), floor.id, "Kitchen").also { s.rooms.add(it) }
        // The controller's id "wifi-1" matches the device's wifi id, tying the device to it.
        s.controllers.add(Controller("wifi-1", home.id, "Hi-Mit"))
        ac = CloudDevice(s.nextId(), "wifi-1", "dev-1", 1, "Kitchen AC").apply {
            // Status "0" means off, so sc7 can observe the run switching it to "1".
            homeId = home.id; floorId = floor.id; roomId = room.id; status["Y_K_Q_control"] = "0"
        }
        s.devices.add(ac)
    }

    @Test
    fun sc1SeeScenesOnHome() {
        // Type "1" is manual and "2" is timed; the "3" scene is the temperature one. Status "1" is
        // on, "2" off.
        stored("Morning", "1", regularUse = "1")
        stored("Evening", "1")
        stored("At seven", "2", status = "1")
        stored("Too warm", "3", status = "2")
        // the Home tabs: favourites, manual, automatic
        assertEquals(listOf("Morning"), fetch("1", "").map { it.sceneName })
        // sceneType "1" returns both manual scenes, in stored order.
        assertEquals(listOf("Morning", "Evening"), fetch("", "1").map { it.sceneName })
        // sceneType "4" returns the timed and the temperature scene, types 2 and 3 together.
        val auto = fetch("", "4")
        assertEquals(listOf("At seven", "Too warm"), auto.map { it.sceneName })
        val list = show(auto)
        assertEquals(listOf("At seven", "Too warm"), (0..1).map { row(list, it).findViewById<TextView>(R.id.tvSceneName).text.toString() })
        // At seven has status "1", so its toggle is checked.
        assertTrue(row(list, 0).findViewById<android.widget.ToggleButton>(R.id.ivSceneState).isChecked)
    }

    @Test
    fun sc2ChooseASceneType() {
        for ((card, screen) in listOf(
            R.id.cardManually to SceneManualAddActivity::class.java,
            R.id.cardTime to TimedSceneAddActivity::class.java,
            R.id.cardWhenChange to SceneTempChangeAddActivity::class.java
        )) {
            // A fresh chooser for each card, because a tap finishes the chooser.
            val chooser = Screens.build(SceneTypeChoseActivity::class.java)
            tap(chooser.findViewById(card))
            assertEquals(screen.name, Screens.nextStarted()!!.component!!.className)
            // The chooser closes itself after starting the chosen editor.
            assertTrue(chooser.isFinishing)
        }
    }

    @Test
    fun sc3CreateAndEditAManualScene() {
        // Puts the default icons in the local table, so the new scene gets iconId "1".
        icons()
        val add = Screens.build(SceneManualAddActivity::class.java)
        EventBus.getDefault().post(SceneTaskEvent(-1, task()))  // as the task screen sends it back
        // The first confirm has a task but no name, so it stops at the enter_the_name toast.
        confirm(add)
        assertEquals(app.getString(R.string.enter_the_name), ShadowToast.getTextOfLatestToast())
        add.findViewById<EditText>(R.id.etSceneName).setText("Morning")
        confirm(add)
        Screens.waitFor { add.isFinishing }
        // Exactly one scene must exist after the save.
        val stored = CloudServer.state.scenes.single()
        assertEquals(listOf("Morning", "1", "1"), listOf(stored.name, stored.type, stored.iconId))
        val taskId = stored.tasks.single().id

        // Opens the editor with the scene as the server now returns it.
        val edit = Screens.open(editIntent(SceneManualAddActivity::class.java, fetch("", "1").single()))
        assertEquals("Morning", edit.findViewById<EditText>(R.id.etSceneName).text.toString())
        edit.findViewById<EditText>(R.id.etSceneName).setText("Morning light")
        // The favourites switch turns into regularUse "1".
        edit.findViewById<HiSwitchButton>(R.id.switchFavorites).isChecked = true
        confirm(edit)
        Screens.waitFor { edit.isFinishing }
        // The scene read earlier is checked again, so the edit must have updated that same record
        // in place.
        assertEquals(listOf("Morning light", "1"), listOf(stored.name, stored.regularUse))
        // The task keeps its id, so the edit updates the task rather than replacing it.
        assertEquals(taskId, CloudServer.state.scenes.single().tasks.single().id)
    }

    @Test
    fun sc4CreateATimedSceneOnceAndOnWeekdays() {
        icons()
        val add = Screens.build(TimedSceneAddActivity::class.java)
        add.findViewById<EditText>(R.id.etSceneName).setText("Wake up")
        EventBus.getDefault().post(SceneTaskEvent(-1, task()))
        confirm(add)
        // A timed scene with no time set is refused.
        assertEquals(app.getString(R.string.please_select_time), ShadowToast.getTextOfLatestToast())
        // once: no weekday chosen
        tap(add.findViewById(R.id.llTimeChose))
        var picker = Screens.open(Screens.nextStarted()!!)
        assertTrue(picker is TimedExecutionActivity)
        // 7 and 30 on the wheels give the text "Once 07:30" when no weekday is chosen.
        picker.findViewById<WheelView>(R.id.wheelHour).currentItem = 7
        picker.findViewById<WheelView>(R.id.wheelMinute).currentItem = 30
        confirm(picker)
        assertEquals("Once 07:30", add.findViewById<TextView>(R.id.tvTime).text.toString())
        // again, the picker starts at 07:30; Monday and Wednesday chosen
        tap(add.findViewById(R.id.llTimeChose))
        picker = Screens.open(Screens.nextStarted()!!)
        // The picker reopens on the time chosen before.
        assertEquals(7, picker.findViewById<WheelView>(R.id.wheelHour).currentItem)
        val days = picker.findViewById<RecyclerView>(R.id.mRvWeek)
        // Rows 0 and 2 are Monday and Wednesday, stored as executionDate "1,3".
        row(days, 0).performClick()
        row(days, 2).performClick()
        confirm(picker)
        assertEquals("Every Mon,Wed  07:30", add.findViewById<TextView>(R.id.tvTime).text.toString())
        // The status switch on gives status "1".
        add.findViewById<HiSwitchButton>(R.id.switchTimeStatus).isChecked = true
        confirm(add)
        Screens.waitFor { add.isFinishing }
        val s = CloudServer.state.scenes.single()
        // Type "2" is timed; executionCycle comes back as "3" for the chosen weekdays.
        assertEquals(listOf("2", "07:30", "1,3", "3", "1"), listOf(s.type, s.executionTime, s.executionDate, s.executionCycle, s.status))
    }

    @Test
    fun sc5CreateATemperatureSceneWithItsRoomCondition() {
        icons()
        val add = Screens.build(SceneTempChangeAddActivity::class.java)
        add.findViewById<EditText>(R.id.etSceneName).setText("Too warm")
        EventBus.getDefault().post(SceneTaskEvent(-1, task()))
        confirm(add)
        // A temperature scene with no condition is refused.
        assertEquals(app.getString(R.string.please_set_condition), ShadowToast.getTextOfLatestToast())
        // what the room picker's condition screen sends back: the kitchen above 27 degrees
        EventBus.getDefault().post(ConditionEvent("First", "Kitchen", "Kitchen AC",
            Condition(0, 3, 27, room.id.toString(), ac.deviceId, ac.wifiId)))
        // Condition(0, 3, 27, ...) reads as "temperature > 27" for First floor, Kitchen.
        assertTrue(add.findViewById<TextView>(R.id.tvTime).text.startsWith("when First floor Kitchen room temperature > 27"))
        confirm(add)
        Screens.waitFor { add.isFinishing }
        val c = CloudServer.state.scenes.single().condition!!
        // The stored condition keeps the operator, the value, the room id and the device id from
        // the event.
        assertEquals(listOf(3, 27, room.id.toString(), "dev-1"), listOf(c.operateType, c.statusParamValue, c.roomId, c.deviceId))
    }

    @Test
    fun sc5TheConditionScreenSetsTheOperator() {
        // Built first, so this editor is on hand to receive what the condition screen sends when
        // it closes.
        val add = Screens.build(SceneTempChangeAddActivity::class.java)
        val info = RoomDeviceInfo().apply {
            deviceId = ac.deviceId; wifiId = ac.wifiId; roomId = room.id; rooName = "Kitchen"; deviceNickName = "Kitchen AC"
        }
        // The condition screen is named by string; it gets the room and device, the floor name and
        // an empty Condition.
        val condition = Screens.open(Intent().setClassName(app, "com.jalveno.oversea.himit2.home.activity.SceneTempChangeConditionActivity")
            .putExtra("room_device_info", info).putExtra("floor_name", "First").putExtra("condition", Condition()))
        // Choosing the "less" button makes the operator "<".
        condition.findViewById<RadioGroup>(R.id.radio_group).check(R.id.ivLessBtn)
        tap(condition.findViewById(R.id.ivRight))
        assertTrue(condition.isFinishing)
        // The value shown is 25, since the Condition passed in carried no value.
        assertTrue(add.findViewById<TextView>(R.id.tvTime).text.startsWith("when First floor Kitchen room temperature < 25"))
    }

    @Test
    fun sc6AddAndEditASceneTask() {
        val scene = Screens.build(SceneManualAddActivity::class.java)
        // Adding a task opens the task screen, the first one named task + "1".
        tap(scene.findViewById(R.id.btnAddTask))
        var task = Screens.open(Screens.nextStarted()!!)
        assertEquals(app.getString(R.string.task) + "1", task.findViewById<EditText>(R.id.etTaskName).text.toString())
        // a new task starts as an air-conditioner task; without a device type no room can be chosen
        val air = task.findViewById<CheckableLayout>(R.id.checkAir)
        // A new task starts with the air-conditioner type checked.
        assertTrue(air.isChecked)
        // Unchecked here, so tapping a room shows the please_select_device_type toast.
        tap(air)
        row(task.findViewById(R.id.mRvRoomInfo), 0).performClick()
        assertEquals(app.getString(R.string.please_select_device_type), ShadowToast.getTextOfLatestToast())
        // Checked again before the room result is posted.
        tap(air)
        // what the room picker sends back, then the commands the air-conditioner screen sends back
        EventBus.getDefault().post(SceneDeviceEvent(arrayListOf(RoomDevice(AppRoom(room.id, "Kitchen", ""),
            arrayListOf(TaskDevice(room.id.toString(), ac.deviceId, ac.wifiId, ac.bindId, "Kitchen", 1)), 1))))
        // With a room device in hand, choosing commands opens AirControlActivity with intent_type
        // 0.
        tap(task.findViewById(R.id.llPleaseChose))
        val control = Screens.nextStarted()!!
        assertTrue(control.component!!.className.endsWith("AirControlActivity"))
        assertEquals(0, control.getIntExtra("intent_type", -1))
        // A list of commands, as the air-conditioner screen posts it back.
        EventBus.getDefault().post(arrayListOf(Cmd("Y_K_Q_control", "1")))
        confirm(task)
        assertTrue(task.isFinishing)
        // The saved task shows as one row in the scene editor.
        assertEquals(1, scene.findViewById<RecyclerView>(R.id.mRvSceneTask).adapter!!.itemCount)
        // edit it: the row opens the task again
        row(scene.findViewById(R.id.mRvSceneTask), 0).findViewById<View>(R.id.swipe_layout).let {
            (it as com.daimajia.swipe.SwipeLayout).surfaceView.performClick()
        }
        task = Screens.open(Screens.nextStarted()!!)
        task.findViewById<EditText>(R.id.etTaskName).setText("Lights")
        confirm(task)
        // The row is read again in each round until the rename shows in its task name.
        Screens.waitFor { row(scene.findViewById(R.id.mRvSceneTask), 0).findViewById<TextView>(R.id.tvTaskName).text == "Lights" }
    }

    @Test
    fun sc7RunAManualSceneFromTheHomeTab() {
        stored("Cool down", "1")
        // The full main screen, whose scene tabs sit inside the first child of R.id.tabs.
        val main = Screens.build(MainActivity::class.java)
        val tabs = main.findViewById<ViewGroup>(R.id.tabs).getChildAt(0) as ViewGroup
        // Index 1 is the Manual tab.
        Screens.tap(tabs.getChildAt(1))  // Manual
        val list = main.findViewById<RecyclerView>(R.id.mRecyclerView)
        // Lays the list out in each round until row 0 and its execute view exist.
        val run = Screens.waitFor { Screens.laidOut(list); list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.ivExcute) }
        assertEquals("Cool down", (list.adapter as SceneListAdapter).data.single().sceneName)
        assertTrue(run.isShown)
        Screens.tap(run)
        // Running the scene reaches the server and sets the device's status to "1".
        Screens.waitFor { ac.status["Y_K_Q_control"] == "1" }
    }

    @Test
    fun sc8DisableATimedScene() {
        icons()
        stored("At seven", "2", status = "1")
        val edit = Screens.open(editIntent(TimedSceneAddActivity::class.java, fetch("", "2").single()))
        val switch = edit.findViewById<HiSwitchButton>(R.id.switchTimeStatus)
        // status "1" shows as the switch on.
        assertTrue(switch.isChecked)
        switch.isChecked = false
        confirm(edit)
        Screens.waitFor { edit.isFinishing }
        // Turning the switch off saves status "2".
        assertEquals("2", CloudServer.state.scenes.single().status)
    }

    @Test
    fun sc9DeleteAScene() {
        stored("Evening", "1")
        val edit = Screens.open(editIntent(SceneManualAddActivity::class.java, fetch("", "1").single()))
        tap(edit.findViewById(R.id.btnDelete))
        popConfirm(edit)
        // The first confirm only raises a second pop, so the scene still exists.
        assertTrue(CloudServer.state.scenes.isNotEmpty())  // a second confirmation is asked for
        popConfirm(edit)
        Screens.waitFor { edit.isFinishing }
        assertTrue(CloudServer.state.scenes.isEmpty())
    }

    @Test
    fun sc10SeeAScenesDevices() {
        // A second room on the same floor, for the scene's second device.
        val hall = Room(CloudServer.state.nextId(), room.floorId, "Hall").also { CloudServer.state.rooms.add(it) }
        stored("Evening", "1", devices = listOf(
            SceneDevice(room.id.toString(), "dev-1", "wifi-1", 1, "Kitchen", 1),
            SceneDevice(hall.id.toString(), "dev-2", "wifi-1", 2, "Hall", 1)
        ))
        val screen = Screens.open(Intent(app, SceneChildDeviceListActivity::class.java).putExtra("list", fetch("", "1").single()))
        // Waits for the second row so both devices have loaded.
        Screens.waitFor { row(screen.findViewById(R.id.mRvSceneDevice), 1) }
        // The screen shows the scene name and each device's room and id.
        assertTrue(Screens.texts(screen).containsAll(listOf("Evening", "Kitchen", "dev-1", "Hall", "dev-2")))
    }

    @Test
    fun theSameDeviceInTwoTasksIsRefused() {
        icons()
        val add = Screens.build(SceneManualAddActivity::class.java)
        add.findViewById<EditText>(R.id.etSceneName).setText("Twice")
        // Two tasks for the same device, one switching it on and one off.
        EventBus.getDefault().post(SceneTaskEvent(-1, task("Task1")))
        EventBus.getDefault().post(SceneTaskEvent(-1, task("Task2", on = "0")))
        confirm(add)
        // The save does reach the server, which rejects it.
        Screens.waitFor { CloudServer.calls.any { it.path == "/himit-scene/update_scene" } }
        // The rejection comes back as the same_device_in_a_unified_scene toast.
        Screens.waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.same_device_in_a_unified_scene) }
        // The editor stays open and nothing is stored.
        assertTrue(!add.isFinishing && CloudServer.state.scenes.isEmpty())
    }

    /** A task that switches the kitchen air conditioner on ("1") or off. */
    private fun task(name: String = "Task1", on: String = "1") = Task(
        "0", name, 1, ac.wifiId, ac.deviceId,
        listOf(TaskDevice(room.id.toString(), ac.deviceId, ac.wifiId, ac.bindId, "Kitchen", 1)), listOf(Cmd("Y_K_Q_control", on))
    )

    /** A scene of the home, kept by the cloud, whose task switches the given devices on. */
    private fun stored(
        name: String, type: String, status: String = "", regularUse: String = "0",
        devices: List<SceneDevice> = listOf(SceneDevice(room.id.toString(), ac.deviceId, ac.wifiId, ac.bindId, "Kitchen", 1))
    ) = CloudScene(CloudServer.state.nextId(), home.id, home.members.keys.first()).apply {
        // iconId is always "1", matching the first default icon.
        this.name = name; this.type = type; this.status = status; this.regularUse = regularUse; iconId = "1"
        // Timed scenes get 07:00 on days 1 to 5 with cycle "3".
        if (type == "2") { executionTime = "07:00"; executionDate = "1,2,3,4,5"; executionCycle = "3" }
        // One task, "Task1", that switches the given devices to "1".
        tasks = listOf(SceneTask(CloudServer.state.nextId(), "Task1", 1, ac.wifiId, ac.deviceId, devices, listOf(SceneCmd("Y_K_Q_control", "1"))))
        // Stored in the server's own list, so fetch and the screens see it at once.
        CloudServer.state.scenes.add(this)
    }

    /** The home's scenes as the Home list asks for them. */
    private fun fetch(regularUse: String, sceneType: String): List<Scene> {
        // Filled by the success callback, which maps a null reply to an empty list.
        var rows: List<Scene>? = null
        HiSmart.getInstance().sceneService().getScene(home.id.toString(), regularUse, "", sceneType, "0", "0",
            { rows = it?.rows ?: emptyList() }, { throw it })
        // Returns as soon as the callback has set rows; the error callback rethrows instead.
        return Screens.waitFor { rows }
    }

    /** The default scene icons into scene_icon_db, as the main screen stores them. */
    private fun icons() {
        // Set once all icons from the server's default list are inserted.
        var done = false
        HiSmart.getInstance().sceneService().getDefaultIcon({ list ->
            list.forEach { SceneIconRoom.sceneIconProvider().insert(SceneIconInfo(it.url, it.sceneIconId)) }
            done = true
        }, { throw it })
        // Blocks until the icons are in the table, so the editors can find them.
        Screens.waitFor { done }
    }

    /** Scene rows in the Home list's adapter, laid out on a screen. */
    private fun show(scenes: List<Scene>): RecyclerView {
        // A bare activity just to host the list so its rows get laid out.
        val host = Screens.build(Activity::class.java)
        // The adapter gets its own ArrayList copy of the scenes.
        val list = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host); adapter = SceneListAdapter(ArrayList(scenes)) }
        host.setContentView(list)
        return list
    }

    /**
     * Waits until the adapter position has a bound view holder.
     */
    private fun row(list: RecyclerView, position: Int): View =
        Screens.waitFor { list.findViewHolderForAdapterPosition(position)?.itemView }

    /**
     * Both editors are opened for editing with the same extras: scene_type 1 and the scene.
     */
    private fun editIntent(screen: Class<*>, scene: Scene) =
        Intent(app, screen).putExtra("scene_type", 1).putExtra("scene_data", scene)

    /** A click after the app's double-click guard (500 ms) has passed. */
    private fun tap(view: View) {
        // 520 ms of real time passes the 500 ms guard, unlike RoomTest, which resets the guard's
        // field instead.
        Thread.sleep(520)
        // The return value is not checked, so a view with no listener passes silently.
        view.performClick()
    }

    private fun confirm(screen: Activity) {
        // Waits past the same double-tap guard before confirming.
        Thread.sleep(520)
        // Calls the title bar's right-hand listener directly; !! throws if the screen has none.
        screen.findViewById<TitleBar>(R.id.titleBar).pageRightClickListener!!.onClick(screen.findViewById(R.id.titleBar))
    }

    /** Confirms the confirmation pop on top of the screen. */
    private fun popConfirm(screen: Activity) {
        // Gathers every shown confirm button under the screen's decor view.
        val pops = ArrayList<View>()
        fun find(v: View) {
            if (v.id == R.id.tv_confirm && v.isShown) pops.add(v)
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { find(v.getChildAt(it)) }
        }
        find(screen.window.decorView)
        // The last one found in pre-order is the pop added most recently; last() throws when no
        // pop is shown.
        pops.last().performClick()
    }
}
