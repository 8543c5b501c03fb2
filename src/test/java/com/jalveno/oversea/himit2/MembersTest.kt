package com.jalveno.oversea.himit2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.hi.common.view.TitleBar
import com.jalveno.oversea.himit2.mine.activity.GroupAddActivity
import com.jalveno.oversea.himit2.mine.activity.GroupListActivity
import com.jalveno.oversea.himit2.mine.activity.MemberAddActivity
import com.jalveno.oversea.himit2.mine.activity.MemberListActivity
import com.jalveno.oversea.himit2.mine.activity.MemberRoomListActivity
import com.jalveno.oversea.himit2.home.activity.EnterpriseActivity
import com.jalveno.oversea.himit2.mine.activity.ModuleMineActivity
import com.jalveno.oversea.himit2.mine.fragment.MineFragment
import com.jalveno.oversea.himit2.testing.Screens
import com.jalveno.oversea.himit2.testing.Session
import com.lxj.xpopup.core.BasePopupView
import com.zalmevik.juconnect.app_account.activity.RegisterSuccessActivity
import com.zalmevik.juconnect.core.utils.FastClickUtils
import com.zalmevik.juconnect.hismart.networks.request.message.MessageObserver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
import standin.cloud.MembersRoutes
import standin.cloud.MsgChannel
import standin.cloud.Room
import java.io.ByteArrayInputStream

/** HOME: groups and their members (H3–H9) and the welcome on joining a group (MSG7). */
@RunWith(RobolectricTestRunner::class)
class MembersTest {

    /**
     * Set in signIn before each test; Ann is the signed-in user and home is her one group.
     */
    private lateinit var ann: Account
    private lateinit var home: Home
    /**
     * A getter rather than a stored value, so it reads CloudServer.state each time and follows the
     * state the current test's start() set up.
     */
    private val cloud get() = CloudServer.state

    /**
     * The message observer is disposed before signing in, so no connection from a previous test
     * carries over; msg7 relies on a fresh connection when it waits for MsgChannel.connected.
     */
    @Before
    fun signIn() {
        CloudServer.start()
        MessageObserver.instance.dispose()
        Session.signIn().let { ann = it.first; home = it.second }
    }

    /**
     * Disposes the observer before closing the screens, the reverse of signIn's order.
     */
    @After
    fun close() {
        MessageObserver.instance.dispose()
        Screens.closeAll()
    }

    /**
     * Registers a second account in the cloud without any group; callers add him to a home
     * themselves, as member or administrator.
     */
    private fun bob() = Account(cloud.nextId(), "bob@example.com", "secret123")
        .apply { firstName = "Bob"; lastName = "Ray"; cloud.accounts.add(this) }

    /** A tap a while after the last one (the app drops taps that follow each other too fast). */
    private fun tap(view: View, click: () -> Unit = { view.performClick() }) {
        // Moves the app's last-click time far into the past on the static field (hence the null
        // receiver), so the next click is never dropped as too fast and no sleep is needed.
        FastClickUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -1_000_000L)
        // Defaults to performClick; tapTitleRight passes a call to the title bar's right listener
        // because that action is not a child view's click.
        click()
        // Runs the work the click posted to the main thread before the test goes on; network
        // replies can still arrive later.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** The "+" or confirm at the right of the title. */
    private fun tapTitleRight(activity: Activity) =
        activity.findViewById<TitleBar>(R.id.titleBar).let { bar -> tap(bar) { bar.pageRightClickListener!!.onClick(bar) } }

    /** The next screen the app opened, built as the system would. */
    private fun next(): Activity = Screens.open(generateSequence { Screens.nextStarted() }.first { it.component != null })

    /**
     * Sets the component on the given intent, so callers pass only extras and the screen receives
     * them as if started by the app.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent()): T =
        Screens.build(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls))

    /**
     * The lambda yields null until the list has bound a holder for that adapter position, so a row
     * is returned only once it is laid out with its data.
     */
    private fun row(activity: Activity, list: Int, position: Int): View =
        Screens.waitFor { activity.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)?.itemView }

    /** The popup in front of [activity]. */
    private fun popup(activity: Activity): BasePopupView = Screens.waitFor {
        // Decor children are scanned from last to first, so the frontmost popup is found when
        // several are stacked; null until one is attached.
        val decor = activity.window.decorView as ViewGroup
        (decor.childCount - 1 downTo 0).map { decor.getChildAt(it) }.firstOrNull { it is BasePopupView } as BasePopupView?
    }

    /**
     * Every confirmation popup used here has its confirm button under R.id.tv_confirm.
     */
    private fun confirmPopup(activity: Activity) = tap(popup(activity).findViewById(R.id.tv_confirm))

    /**
     * Succeeds only when all the given texts are shown at once, e.g. both "Home" and "Office"
     * after h3 creates the second group.
     */
    private fun shows(activity: Activity, vararg texts: String) = Screens.waitFor { Screens.texts(activity).containsAll(texts.toList()) }

    /** Me tab → group management. */
    private fun groupsFromTheMeTab(): Activity {
        // commitNow attaches the fragment synchronously, so its llMemberManager view exists before
        // the tap looks it up.
        val host = Screens.build(ModuleMineActivity::class.java) as FragmentActivity
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MineFragment()).commitNow()
        tap(host.findViewById(R.id.llMemberManager))
        return next().also { assertTrue(it is GroupListActivity) }
    }

    /**
     * The owner is added as administrator (true); callers add others, e.g. h5 puts Ann in as a
     * plain member.
     */
    private fun office(owner: Account) = Home(cloud.nextId(), "Office").apply { members[owner.customerId] = true; cloud.homes.add(this) }

    @Test
    fun h3CreateAGroup() {
        val groups = open(GroupListActivity::class.java)
        tapTitleRight(groups)
        // Taken straight from the started intents rather than through next, which skips intents
        // without a component.
        val intent = Screens.nextStarted()!!
        val add = Screens.open(intent)
        // Position 2 of the picture list; h3 then checks that the created group's image URL ends
        // with /home2.png.
        tap(row(add, R.id.mRvImg, 2))
        add.findViewById<EditText>(R.id.etGroupName).setText("Office")
        tap(add.findViewById(R.id.create_group))
        val created = Screens.waitFor { cloud.homes.firstOrNull { it.name == "Office" } }
        assertEquals(true, created.members[ann.customerId])
        assertTrue(created.imageUrl.endsWith("/home2.png"))
        Screens.waitFor { add.isFinishing }
        shows(groups, "Home", "Office")
    }

    @Test
    fun h4EditAndDeleteAGroup() {
        val groups = groupsFromTheMeTab()
        tap(row(groups, R.id.mGroupListRecyclerView, 0).findViewById(R.id.iv_edit))
        val edit = next() as GroupAddActivity
        assertEquals("Home", edit.findViewById<EditText>(R.id.etGroupName).text.toString())
        edit.findViewById<EditText>(R.id.etGroupName).setText("Flat")
        // A new picture from the gallery replaces the camera slot and is chosen.
        tap(row(edit, R.id.mRvImg, 0))
        // The gallery option asks for ACTION_GET_CONTENT; its result is fed back with a URI whose
        // content is registered first, so the app can read three bytes.
        tap(popup(edit).findViewById(R.id.ll_picture))
        val picked = Uri.parse("content://media/picture/1")
        shadowOf(edit.contentResolver).registerInputStream(picked, ByteArrayInputStream(byteArrayOf(1, 2, 3)))
        val request = shadowOf(edit).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        shadowOf(edit).receiveResult(request, Activity.RESULT_OK, Intent().setData(picked))
        Screens.waitFor { MembersRoutes.uploads.values.contains(3) }
        tapTitleRight(edit)
        Screens.waitFor { home.name == "Flat" && edit.isFinishing }
        assertTrue(home.imageUrl.contains("/upload"))
        shows(groups, "Flat")
        // Deleting it, after a confirmation, empties the list.
        tap(row(groups, R.id.mGroupListRecyclerView, 0).findViewById(R.id.iv_edit))
        val again = next()
        tap(again.findViewById(R.id.btnExitGroup))
        confirmPopup(again)
        Screens.waitFor { cloud.homes.isEmpty() && again.isFinishing }
        Screens.waitFor { groups.findViewById<RecyclerView>(R.id.mGroupListRecyclerView).adapter!!.itemCount == 0 }
    }

    @Test
    fun h5LeaveAGroup() {
        // Bob owns Office and Ann is only a member, so the edit popup offers leaving rather than
        // editing; Office is row 1, after Home.
        val office = office(bob()).apply { members[ann.customerId] = false }
        val groups = open(GroupListActivity::class.java)
        shows(groups, "Home", "Office")
        tap(row(groups, R.id.mGroupListRecyclerView, 1).findViewById(R.id.iv_edit))
        tap(find(popup(groups), "Delete and leave"))
        confirmPopup(groups)
        Screens.waitFor { ShadowToast.getTextOfLatestToast() == "Success" }
        // Leaving removes Ann's entry from the map entirely rather than setting it to false.
        assertFalse(ann.customerId in office.members)
        Screens.waitFor { groups.findViewById<RecyclerView>(R.id.mGroupListRecyclerView).adapter!!.itemCount == 1 }
    }

    @Test
    fun h6SeeTheMembersOfAGroup() {
        // Bob joins as a member, so the count becomes 2 with both names listed.
        home.members[bob().customerId] = false
        val groups = open(GroupListActivity::class.java)
        tap(row(groups, R.id.mGroupListRecyclerView, 0))
        val members = next()
        shows(members, "Home", "2 user(s)", "Ann Lee", "Bob Ray")
    }

    @Test
    fun h7AddAMemberByEmail() {
        val bob = bob()
        // The member list reads the group from the extras, so it works without the group list in
        // front of it.
        val members = open(MemberListActivity::class.java, Intent().putExtra("group_name", "Home").putExtra("group_id", home.id))
        shows(members, "1 user(s)")
        tapTitleRight(members)
        val add = next() as MemberAddActivity
        add.findViewById<EditText>(R.id.etMemberAccount).setText(bob.email)
        tap(add.findViewById(R.id.btnSearch))
        shows(add, "Bob Ray")
        tap(add.findViewById(R.id.btnAddMember))
        // Bob is added as a plain member, and the add screen closes only after the cloud has
        // confirmed.
        Screens.waitFor { home.members[bob.customerId] == false && add.isFinishing }
        // The cloud also queues a welcome message for Bob, matched here by its content text.
        assertTrue(bob.messages.any { it.getString("content").contains("You joined Home") })
        shows(members, "2 user(s)", "Bob Ray")
    }

    /** Bob in [home], a room "Lounge" on floor 1F with an air conditioner "AC1". */
    private fun loungeWithBob(): Triple<Account, Room, Device> {
        val bob = bob().also { home.members[it.customerId] = false }
        val floor = Floor(cloud.nextId(), home.id, "1F").also { cloud.floors.add(it) }
        val room = Room(cloud.nextId(), floor.id, "Lounge").also { cloud.rooms.add(it) }
        // Bound to the home, floor and room, so the lounge has exactly one device, which h8 shows
        // as "1 device(s)".
        val ac = Device(cloud.nextId(), "W1", "D-1-1", 1, "AC1").apply {
            homeId = home.id; floorId = floor.id; roomId = room.id; bound = true; cloud.devices.add(this)
        }
        return Triple(bob, room, ac)
    }

    /**
     * member_id is passed as a string, unlike group_id.
     */
    private fun roomsOf(bob: Account) = open(MemberRoomListActivity::class.java, Intent().putExtra("group_id", home.id)
        .putExtra("member_id", bob.customerId.toString()).putExtra("member_name", "Bob Ray").putExtra("is_admin", 0))

    @Test
    fun h8ChooseTheRoomsAMemberControls() {
        val (bob, lounge, ac) = loungeWithBob()
        val rooms = roomsOf(bob)
        tap(rooms.findViewById(R.id.ivAddRoom))
        val chose = next()
        // Selecting the lounge shows its device count, 1, before the choice is confirmed.
        tap(row(chose, R.id.mRecyclerView, 0))
        assertEquals("1", chose.findViewById<TextView>(R.id.tvDeviceNum).text.toString())
        tap(chose.findViewById(R.id.tvAddContolRoom))
        // Granting a room grants its devices too: Bob appears in both the room's and the air
        // conditioner's members.
        Screens.waitFor { bob.customerId in lounge.members && chose.isFinishing }
        assertTrue(bob.customerId in ac.members)
        shows(rooms, "Lounge", "1 device(s)")
        // Taking the room back, after a confirmation.
        tap(row(rooms, R.id.mRvRoomCtrList, 0).findViewById(R.id.iv_room_delete))
        // Taking the room back clears both grants again.
        confirmPopup(rooms)
        Screens.waitFor { bob.customerId !in lounge.members }
        assertFalse(bob.customerId in ac.members)
    }

    /** The member's menu → hand over administration, confirmed. */
    private fun handOver(rooms: Activity) {
        // The member's menu at the right of the title holds both the hand-over and the removal
        // entries that h9 uses.
        tap(rooms.findViewById(R.id.ivRight))
        tap(popup(rooms).findViewById(R.id.ll_referral_management))
        confirmPopup(rooms)
    }

    @Test
    fun h9TransferAdminAndRemoveAMember() {
        val bob = bob().also { home.members[it.customerId] = false }
        val rooms = roomsOf(bob)
        handOver(rooms)
        Screens.waitFor { ShadowToast.getTextOfLatestToast() == "Success" }
        // The hand-over sends Bob a message, matched here by its content text.
        assertTrue(bob.messages.any { it.getString("content").contains("hands Home over to you") })
        tap(rooms.findViewById(R.id.ivRight))
        tap(popup(rooms).findViewById(R.id.ll_delete_member))
        confirmPopup(rooms)
        // Removing the member also closes his rooms screen.
        Screens.waitFor { bob.customerId !in home.members && rooms.isFinishing }
    }

    /**
     * A user in no group, as registration (A4) leaves one, logs in from its last screen: the main
     * screen hands over to the no-group landing.
     */
    private fun logInWithoutAGroup(): EnterpriseActivity {
        // Removing Ann's only home leaves her in no group before she logs in.
        cloud.homes.remove(home)
        val done = open(RegisterSuccessActivity::class.java, Intent().putExtra("email", ann.email))
        tap(done.findViewById(R.id.btn_login))
        val password = next()
        password.findViewById<EditText>(R.id.et_password).setText(ann.password)
        tap(password.findViewById(R.id.btn_login))
        val main = next()
        // next is called twice: the main screen opens, finds no group, starts the landing and
        // finishes itself.
        return (next() as EnterpriseActivity).also { assertTrue(main is MainActivity && main.isFinishing) }
    }

    @Test
    fun msg7ANewUserLandsOnJoinAndIsWelcomedIntoAGroup() {
        val landing = logInWithoutAGroup()
        tap(landing.findViewById(R.id.llJoinGroup))
        shows(landing, "Ask the group's administrator to add you as a member with your e-mail address ann@example.com.")
        tap(popup(landing).findViewById(R.id.tv_confirm))
        // The join is made only after Ann's message channel is connected, so the welcome is pushed
        // to this running app rather than missed.
        Screens.waitFor { MsgChannel.connected(ann) }
        MembersRoutes.join(office(bob()), ann)
        shows(landing, "Welcome", "You have joined Office.")
        // The welcome and the app's notice of the message, each confirmed.
        repeat(2) { tap(popup(landing).findViewById(R.id.tv_confirm)) }
        // After both popups are confirmed, the main screen opens showing the group Ann was added
        // to.
        shows(next() as MainActivity, "Office")
    }

    @Test
    fun msg7ANewUsersFirstGroupMadeOnTheLandingOpensTheMainScreen() {
        tap(logInWithoutAGroup().findViewById(R.id.llAddGroup))
        val add = next()
        tap(row(add, R.id.mRvImg, 2))
        add.findViewById<EditText>(R.id.etGroupName).setText("Flat")
        tap(add.findViewById(R.id.create_group))
        shows(next() as MainActivity, "Flat")
    }

    @Test
    fun aBlankGroupNameIsRefused() {
        val edit = open(GroupAddActivity::class.java, Intent().putExtra("home", com.zalmevik.juconnect.hismart.networks.request.home.model.Home(home.id, "Home", "", "", 1, 1)))
        edit.findViewById<EditText>(R.id.etGroupName).setText("  ")
        tapTitleRight(edit)
        // A name of only spaces is refused on the phone with a toast, and the cloud's name stays
        // unchanged.
        assertEquals("The name cannot be empty", ShadowToast.getTextOfLatestToast())
        assertEquals("Home", home.name)
    }

    @Test
    fun anUnknownEmailShowsItsError() {
        val add = open(MemberAddActivity::class.java, Intent().putExtra("homeId", home.id.toString()))
        add.findViewById<EditText>(R.id.etMemberAccount).setText("nobody")
        tap(add.findViewById(R.id.btnSearch))
        // A text that is not an e-mail address fails on the phone, as an error on the input
        // layout.
        assertEquals("Invalid e-mail address", add.findViewById<TextInputLayout>(R.id.email_invalid_prompt).error)
        add.findViewById<EditText>(R.id.etMemberAccount).setText("nobody@example.com")
        tap(add.findViewById(R.id.btnSearch))
        // A well-formed address the cloud does not know shows the error view instead, and Ann's
        // home still has only her as member.
        Screens.waitFor { add.findViewById<View>(R.id.tvErrorInfo).visibility == View.VISIBLE }
        assertEquals(1, home.members.size)
    }

    @Test
    fun handingOverToAnAdministratorShowsManagerGroup() {
        // Bob is already an administrator (true), so the hand-over is answered with a notice and
        // no message is sent to him.
        val bob = bob().also { home.members[it.customerId] = true }
        val rooms = roomsOf(bob)
        handOver(rooms)
        Screens.waitFor { ShadowToast.getTextOfLatestToast() == "The user is already the administrator" }
        assertTrue(bob.messages.isEmpty())
    }

    /** The view a user taps to reach the text: the text's nearest clickable view. */
    private fun find(root: View, text: String): View {
        // Depth-first in child order, returning the first TextView whose whole text matches;
        // unlike MineTest's search, hidden views are searched too.
        fun search(v: View): View? = when {
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { search(v.getChildAt(it)) }
            else -> null
        }
        var v: View = search(root) ?: throw AssertionError("no \"$text\" shown")
        // Climbs to the nearest ancestor with a click listener, stopping at the top of the view
        // tree if none has one.
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        return v
    }
}
