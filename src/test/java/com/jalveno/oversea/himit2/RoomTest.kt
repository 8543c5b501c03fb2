/*
 * Robolectric tests that drive the Room tab, the room picker, the add-room, floor-management and
 * bulk-add screens against an in-process CloudServer whose state the tests both seed and inspect.
 * Each test starts the server, usually seeds a home with makeHome, and opens screens through
 * Screens. It taps views through helpers that let the main looper run afterwards, then polls with
 * until until the expected texts or server records appear. Assertions check both what the screen
 * shows and what reached CloudServer.state or CloudServer.calls. Screens.closeAll runs after every
 * test.
 */
package com.jalveno.oversea.himit2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.hi.base.UserUtil
import com.zalmevik.juconnect.core.utils.FastClickUtils
import com.jalveno.oversea.himit2.home.activity.RoomChoseActivity
import com.jalveno.oversea.himit2.room.activity.AddFloorActivity
import com.jalveno.oversea.himit2.room.activity.AddInBulkActivity
import com.jalveno.oversea.himit2.room.activity.AddRoomActivity
import com.jalveno.oversea.himit2.room.adapter.node.FloorSectionAdapter
import com.jalveno.oversea.himit2.room.fragment.RoomFragment
import com.zalmevik.juconnect.hismart.networks.request.device.model.FloorInfo
import com.jalveno.oversea.himit2.testing.Screens
import com.jalveno.oversea.himit2.testing.Session
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.cloud.Account
import standin.cloud.CloudServer
import standin.cloud.Device
import standin.cloud.Floor
import standin.cloud.Home
import standin.cloud.Room
import java.time.Duration

/** Holds the Room tab the way MainActivity's tab 1 does. */
class RoomTabHost : AppCompatActivity() {
    /**
     * The theme is set before super.onCreate so AppCompat views inflate with it. The FrameLayout
     * gets R.id.container so the fragment transaction can target it. commitNow attaches the
     * fragment synchronously, so a test can reach it as soon as the activity is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.container })
        supportFragmentManager.beginTransaction()
            .add(R.id.container, MainRoomFragment.getInstance(getString(R.string.room))).commitNow()
    }
}

/** ROOM: floors, rooms and the devices in them (R1–R6). */
@RunWith(RobolectricTestRunner::class)
class RoomTest {

    private val s get() = CloudServer.state
    /**
     * Set only by makeHome; a test that reads it without calling makeHome gets
     * UninitializedPropertyAccessException.
     */
    private lateinit var home: Home

    @Before
    fun cloud() {
        CloudServer.start()
    }

    @After
    fun close() = Screens.closeAll()

    /**
     * Without an intent, builds the activity from a plain explicit intent for cls.
     */
    private fun <A : Activity> open(cls: Class<A>, intent: Intent? = null): A =
        Screens.build(cls, intent ?: Intent(RuntimeEnvironment.getApplication(), cls))

    /**
     * For intents captured from Screens.nextStarted, whose target class the test does not fix.
     */
    private fun open(intent: Intent): Activity = Screens.open(intent)

    /** Ann's home: 1F with Office (two units; Bob may control it) and Lounge, 2F with Lab. */
    private fun makeHome(admin: Boolean = true) {
        // signIn returns a pair, and its second part is the signed-in user's home; every floor
        // below points at its id.
        home = Session.signIn().second
        val f1 = Floor(s.nextId(), home.id, "1F").also { s.floors.add(it) }
        val f2 = Floor(s.nextId(), home.id, "2F").also { s.floors.add(it) }
        val office = Room(s.nextId(), f1.id, "Office").also { s.rooms.add(it) }
        s.rooms.add(Room(s.nextId(), f1.id, "Lounge"))
        s.rooms.add(Room(s.nextId(), f2.id, "Lab"))
        // withIndex numbers the two devices 0 and 1, giving ids "W1-1-00" and "W1-1-01"; r1
        // expects "W1-1-00" for Cassette.
        for ((n, name) in listOf("Cassette", "Wall unit").withIndex()) {
            s.devices.add(Device(s.nextId(), "W1", "W1-1-0$n", 1, name).apply {
                homeId = home.id; floorId = f1.id; roomId = office.id; bound = true
            })
        }
        // A second account whose first and last names appear in r1's expected texts once it is a
        // member of the Office room.
        val bob = Account(s.nextId(), "bob@example.com", "x").apply { firstName = "Bob"; lastName = "Ray" }
        s.accounts.add(bob)
        // The second account joins the home with the value false in the members map.
        home.members[bob.customerId] = false
        // Listed as a member of Office only, so the room tab shows that account under Office.
        office.members.add(bob.customerId)
        if (!admin) {
            // For a non-admin home, the first key of home.members also gets false, and UserUtil's
            // admin flag is cleared so the app's local check agrees;
            // r6OnlyAnAdministratorEditsARoom depends on both.
            home.members[home.members.keys.first()] = false
            UserUtil.setIsAdmin(false)
        }
    }

    /**
     * Each poll first runs 20 ms of posted and delayed main-looper work, so replies and UI updates
     * can land before done is checked again.
     */
    private fun <T> until(done: () -> T?): T = Screens.waitFor {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        done()
    }

    private fun openTab(): RoomTabHost {
        val tab = open(RoomTabHost::class.java)
        // Waits for the first floor and both of its rooms, so tests start once the tab has loaded
        // its data.
        until { Screens.texts(tab).containsAll(listOf("1F", "Office", "Lounge")) }
        return tab
    }

    /** The device grid of the room tab on show. */
    private fun deviceGrid(tab: RoomTabHost): RecyclerView {
        // fragments[0] is the MainRoomFragment added in RoomTabHost.onCreate.
        val main = tab.supportFragmentManager.fragments[0]
        // Of the child fragments, only the resumed one is the room page currently on screen.
        val room = main.childFragmentManager.fragments.first { it.isResumed } as RoomFragment
        return room.requireView().findViewById(R.id.mRecyclerView)
    }

    /**
     * Only attached children are searched, so an item scrolled out of view is not found; the text
     * may sit anywhere in the child's view tree.
     */
    private fun row(list: RecyclerView, text: String): View = until {
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in Screens.texts(it) }
    }

    /**
     * A tap, then time for the reply. The test taps faster than a person can, so each tap starts
     * past the guard against double taps.
     */
    /** Opens a floor's rooms on the floor screen, once the list shows the floor with room. */
    private fun expand(list: RecyclerView, floor: String, room: String) {
        // Polls the adapter data until the floor node lists the room, so rooms added a moment
        // earlier are present before the floor is opened. In r3 the room name "+" stands for the
        // add cell.
        val node = until {
            (list.adapter as FloorSectionAdapter).data.filterIsInstance<FloorInfo>()
                .firstOrNull { f -> f.floorName == floor && f.roomInfoList.any { it.roomName == room } }
        }
        // Tapped only while the node is collapsed, so calling expand on a floor that is already
        // open taps nothing.
        if (!node.isExpanded) tap(row(list, floor).findViewById(R.id.llLine))
    }

    private fun tap(view: View) {
        // Zeroing the static lastClickTime makes the next click look far from the previous one, so
        // it is not dropped as a double tap.
        FastClickUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        // performClick returns true only when a click listener ran, so tapping a view with no
        // listener fails the test.
        assertTrue(view.performClick())
        // 600 ms of looper time lets the click's replies, dialogs and list updates settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    /** The tappable view showing text (or the right-hand button of a title bar with an icon). */
    private fun button(on: Any, text: String? = null): View = until {
        // lastOrNull over a pre-order walk picks the match that comes last in the tree. With no
        // text given, that is the last clickable shown view, which in a title bar is its
        // right-hand button.
        all(rootOf(on)).lastOrNull { it.isShown && it.hasOnClickListeners() && (text == null || (it as? TextView)?.text == text) }
    }

    /**
     * An activity is searched from its window's decor view; anything else must already be a View.
     */
    private fun rootOf(on: Any): View = if (on is Activity) on.window.decorView else on as View

    /**
     * Pre-order: a parent comes before its children, and siblings come in child order.
     */
    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Takes the last shown EditText in pre-order, which is the field of the dialog or form opened
     * most recently in that tree.
     */
    private fun type(on: Any, text: String) =
        (all(rootOf(on)).last { it is EditText && it.isShown } as EditText).setText(text)

    /**
     * null when no toast has been shown yet.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /**
     * True if any request recorded by CloudServer used that path, whatever its parameters.
     */
    private fun sent(path: String) = CloudServer.calls.any { it.path == path }

    @Test
    fun r1BrowseFloorsRoomsDevicesAndUsers() {
        makeHome()
        val tab = openTab()
        // Device names and the member's full name appear only after the Office room page has
        // loaded.
        until { Screens.texts(tab).containsAll(listOf("Cassette", "Wall unit", "Bob Ray")) }
        // a device opens its control screen
        tap(row(deviceGrid(tab), "Cassette"))
        // nextStarted yields the intent of the activity the tap started, without launching it.
        val control = Screens.nextStarted()!!
        assertEquals("com.jalveno.oversea.himit2.device.activity.AirControlActivity", control.component!!.className)
        // The first device created by makeHome, index 0.
        assertEquals("W1-1-00", control.getStringExtra("device_id"))
        // the drawer switches floor
        tap(tab.findViewById(R.id.llFloorTitle))
        tap(row(tab.findViewById(R.id.rvDrawerFloor), "2F"))
        // 2F's Lab must show and 1F's Lounge must be gone, proving the pages were swapped rather
        // than appended.
        until { "Lab" in Screens.texts(tab) && "Lounge" !in Screens.texts(tab) }
        assertEquals("2F", tab.findViewById<TextView>(R.id.tvFloorName).text)
        // The chosen floor is saved as the current floor, as its id in string form.
        assertEquals(s.floors.first { it.name == "2F" }.id.toString(), UserUtil.getCurrentFloorId())
    }

    @Test
    fun r1TheRoomPickerHandsOnTheFloorChosenInItsDrawer() {
        makeHome()
        val f2 = s.floors.first { it.name == "2F" }
        // A bound device in Lab on 2F, so the 2F page of the picker has a row to tap.
        s.devices.add(Device(s.nextId(), "W1", "W1-1-02", 1, "Lab unit").apply {
            homeId = home.id; floorId = f2.id; roomId = s.rooms.first { it.name == "Lab" }.id; bound = true
        })
        // The extras the picker reads; groupId carries the home id as text.
        val picker = open(Intent(RuntimeEnvironment.getApplication(), RoomChoseActivity::class.java).putExtra("chose_type", 1)
            .putExtra("deviceType", "3").putExtra("devType", "0").putExtra("groupId", home.id.toString()))
        // Office shows first because the picker opens on 1F.
        until { "Office" in Screens.texts(picker) }
        tap(picker.findViewById(R.id.llFloorTitle))
        tap(row(picker.findViewById(R.id.rvDrawerFloor), "2F"))
        // After the switch, the resumed fragment is the 2F page.
        val lab = (picker as AppCompatActivity).supportFragmentManager.fragments.first { it.isResumed }
        tap(row(lab.requireView().findViewById(R.id.mRecyclerView), "Lab unit"))
        // The picked device's result carries the floor chosen in the drawer, not the first floor.
        assertEquals("2F", Screens.nextStarted()!!.getStringExtra("floor_name"))
    }

    @Test
    fun r2AddARoom() {
        makeHome()
        val tab = openTab()
        // Opens the add menu; the next tap chooses "add room".
        tap(tab.findViewById(R.id.ivRoomAdd))
        tap(tab.findViewById(R.id.ll_add_room))
        // The tab only starts AddRoomActivity, so the test builds it from the captured intent.
        val add = open(Screens.nextStarted()!!) as AddRoomActivity
        // The new room defaults to the floor the tab shows, 1F.
        assertEquals("1F", add.findViewById<TextView>(R.id.tvFloorName).text)
        val confirm = button(add, add.getString(R.string.comfirm))
        tap(confirm)
        // A blank name is refused on the device, and no save request is sent.
        assertEquals(add.getString(R.string.enter_the_name), toast())
        assertFalse(sent("/himit-lgs/save_room_info"))
        type(add, "Studio")
        tap(confirm)
        until { add.isFinishing }
        // No description was typed, so roomDesc is sent as an empty string.
        assertEquals("", CloudServer.calls.last { it.path == "/himit-lgs/save_room_info" }.param("roomDesc"))
        // The new room is looked up by name and its floor id traced back to 1F.
        assertEquals("1F", s.floors.first { f -> f.id == s.rooms.first { it.name == "Studio" }.floorId }.name)
        // The tab refreshes to list the new room.
        until { "Studio" in Screens.texts(tab) }
    }

    @Test
    fun r2ADuplicateRoomNameShowsTheServerError() {
        makeHome()
        val intent = Intent(RuntimeEnvironment.getApplication(), AddRoomActivity::class.java)
            .putExtra("floorId", s.floors[0].id.toString()).putExtra("floorName", "1F")
        val add = open(intent)
        type(add, "Office")
        tap(button(add, add.getString(R.string.comfirm)))
        // The duplicate check happens on the server, and its error text comes back as a toast.
        until { toast() == add.getString(R.string.duplicate_name) }
        assertFalse(add.isFinishing)
        // Office still exists exactly once, so nothing was saved.
        assertEquals(1, s.rooms.count { it.name == "Office" })
    }

    @Test
    fun r3ManageFloorsAndRooms() {
        makeHome()
        val screen = open(AddFloorActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.mRecyclerView2)
        // Opens 1F before any edits.
        expand(list, "1F", "Office")
        // add a floor; a blank name is refused
        tap(button(screen.findViewById(R.id.titleBar)))
        // Confirming with no name typed shows the enter_floor_name toast.
        tap(screen.findViewById(R.id.tv_confirm))
        assertEquals(screen.getString(R.string.enter_floor_name), toast())
        tap(button(screen.findViewById(R.id.titleBar)))
        type(screen, "3F")
        tap(screen.findViewById(R.id.tv_confirm))
        // rename it
        tap(row(list, "3F").findViewById(R.id.ibEdit))
        type(screen, "Attic")
        tap(screen.findViewById(R.id.tv_confirm))
        // The rename must replace 3F on the server, not add a second floor.
        until { s.floors.any { it.name == "Attic" } && s.floors.none { it.name == "3F" } }
        // delete it
        tap(row(list, "Attic").findViewById(R.id.ibDelete))
        tap(screen.findViewById(R.id.tv_confirm))
        // The floor must be gone from both the server and the list.
        until { s.floors.none { it.name == "Attic" } && "Attic" !in Screens.texts(list) }
        // add a room to 1F with its "+" cell
        expand(list, "1F", "+")
        tap(row(list, "+"))
        type(screen, "Kitchen")
        tap(screen.findViewById(R.id.tv_confirm))
        // s.floors[0] is 1F, so the room must land on that floor.
        until { s.rooms.any { it.name == "Kitchen" && it.floorId == s.floors[0].id } }
        // rename a room
        expand(list, "1F", "Kitchen")
        // Tapping a room row opens a menu holding ll_rename and ll_delete.
        tap(row(list, "Kitchen"))
        tap(screen.findViewById(R.id.ll_rename))
        type(screen, "Pantry")
        tap(screen.findViewById(R.id.tv_confirm))
        until { s.rooms.any { it.name == "Pantry" } }
        // delete a room
        expand(list, "1F", "Pantry")
        tap(row(list, "Pantry"))
        tap(screen.findViewById(R.id.ll_delete))
        tap(screen.findViewById(R.id.tv_confirm))
        until { s.rooms.none { it.name == "Pantry" } }
    }

    @Test
    fun r3ANinthFloorIsRefused() {
        makeHome()
        // Adds 3F through 8F, six floors, so with 1F and 2F the home holds eight.
        for (n in 3..8) s.floors.add(Floor(s.nextId(), home.id, "${n}F"))
        val screen = open(AddFloorActivity::class.java)
        // Waits until the last seeded floor is listed, so the screen has loaded all eight.
        row(screen.findViewById(R.id.mRecyclerView2), "8F")
        tap(button(screen.findViewById(R.id.titleBar)))
        type(screen, "9F")
        tap(screen.findViewById(R.id.tv_confirm))
        // The ninth floor is refused with the floor_more_8 toast.
        until { toast() == screen.getString(R.string.floor_more_8) }
        assertEquals(8, s.floors.size)
    }

    @Test
    fun r4AddFloorsAndRoomsInBulk() {
        // Signed in with no seeded floors or rooms, so the counts below come only from the bulk
        // save.
        Session.signIn()
        val bulk = open(AddInBulkActivity::class.java)
        // two floors of two rooms each: one row down on both wheels
        for (id in listOf(R.id.wheelTotalFloor, R.id.wheelRoomsPerFloor)) {
            val wheel = bulk.findViewById<View>(id)
            // The touch point is the wheel's centre plus 21 sp converted to pixels. Per the
            // comment above, that is one row below the selection, moving each wheel from its first
            // value to the next.
            val y = wheel.height / 2f + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 21f, bulk.resources.displayMetrics)
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                // A down and an up at the same point make a tap; downTime 0 and metaState 0.
                wheel.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, wheel.width / 2f, y, 0))
            }
            // One second of looper time lets the wheel settle on its new item.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        val tags = bulk.findViewById<RecyclerView>(R.id.mTagRecyclerView)
        val confirm = button(bulk, bulk.getString(R.string.comfirm))
        // one tag for two rooms per floor is refused
        tap(row(tags, bulk.getString(R.string.boss_office)))
        tap(confirm)
        // The literal text "data not equal" is the toast for that mismatch, and nothing is sent.
        assertEquals("data not equal", toast())
        assertFalse(sent("/himit-lgs/save_floor_room_list"))
        // A second tag makes two tags for two rooms per floor.
        tap(row(tags, bulk.getString(R.string.meeting_room)))
        tap(confirm)
        until { bulk.isFinishing }
        // Two floors of two rooms give four rooms, one room per tag on each floor, so two meeting
        // rooms.
        assertEquals(listOf("1F", "2F"), s.floors.map { it.name })
        assertEquals(4, s.rooms.size)
        assertEquals(2, s.rooms.count { it.name == bulk.getString(R.string.meeting_room) })
    }

    @Test
    fun r5DeleteARoomFromTheAllRoomsPop() {
        makeHome()
        val tab = openTab()
        // Shows the pop that lists every room.
        tap(tab.findViewById(R.id.ivShowOrHide))
        // Each room cell there has its own delete X.
        tap(row(tab.findViewById(R.id.mRvShowAllRoom), "Lounge").findViewById(R.id.ivDeleteX))
        tap(tab.findViewById(R.id.tv_confirm))
        until { s.rooms.none { it.name == "Lounge" } && "Lounge" !in Screens.texts(tab) }
        // Only the chosen room goes; Office stays.
        assertTrue("Office" in Screens.texts(tab))
    }

    @Test
    fun r6RemoveDevicesFromARoom() {
        makeHome()
        val tab = openTab()
        val grid = deviceGrid(tab)
        // A long press enters the device-edit mode; performLongClick is true only if a listener
        // handled it.
        assertTrue(row(grid, "Cassette").performLongClick())
        val delete = tab.findViewById<View>(R.id.mIconDelete)
        tap(delete)
        // Delete with no device selected asks the user to choose one.
        assertEquals(tab.getString(R.string.please_choose_device), toast())
        tap(row(grid, "Cassette"))
        tap(delete)
        tap(tab.findViewById(R.id.tv_confirm))
        until { "Cassette" !in Screens.texts(grid) }
        // The device stays on the server but its roomId becomes 0.
        assertEquals(0, s.devices.first { it.nickName == "Cassette" }.roomId)
        // The other Office device stays in the grid.
        assertTrue("Wall unit" in Screens.texts(grid))
    }

    @Test
    fun r6OnlyAnAdministratorEditsARoom() {
        makeHome(admin = false)
        val tab = openTab()
        // A non-admin does not see the add-room button.
        assertFalse(tab.findViewById<View>(R.id.ivRoomAdd).isShown)
        row(deviceGrid(tab), "Cassette").performLongClick()
        // A long press only shows the you_not_admin toast instead of entering edit mode.
        assertEquals(tab.getString(R.string.you_not_admin), toast())
        assertFalse(tab.findViewById<View>(R.id.mIconDelete).isShown)
    }
}
