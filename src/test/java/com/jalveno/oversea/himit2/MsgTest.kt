/*
 * Drives the message centre, message models and push-token model under Robolectric against
 * CloudServer and MsgRoutes. Each test seeds accounts, homes and messages on the server side, then
 * opens MsgActivity or a model and checks three things: what the screen shows, what changed in
 * CloudServer.state and what is stored in MsgRoom. Process-wide state is reset before every test
 * so that exact badge counts start from zero: the CloudServer, MessageObserver's instance,
 * ProcessMessageUtil's received counter and EventBus sticky events. The helpers rows, popup and
 * tap force RecyclerView layout, find the topmost popup and clear FastClickUtils' last click time
 * so back-to-back taps register.
 */
package com.jalveno.oversea.himit2

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.iid.FirebaseInstanceId
import com.hi.base.global.HimitConstant
import com.jalveno.oversea.himit2.home.activity.MsgActivity
import com.jalveno.oversea.himit2.home.event.MsgEvent
import com.jalveno.oversea.himit2.home.model.MsgModel
import com.jalveno.oversea.himit2.home.model.PushMessageModel
import com.jalveno.oversea.himit2.testing.Screens
import com.jalveno.oversea.himit2.testing.Session
import com.lxj.xpopup.core.BasePopupView
import com.zalmevik.juconnect.app_account.activity.LoginFirstActivity
import com.zalmevik.juconnect.core.utils.FastClickUtils
import com.zalmevik.juconnect.hismart.networks.request.message.MessageObserver
import com.zalmevik.juconnect.hismart.networks.request.message.ProcessMessageUtil
import com.zalmevik.juconnect.hismart.sql.msg.MsgRoom
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import standin.cloud.Account
import standin.cloud.CloudServer
import standin.cloud.Device
import standin.cloud.Home
import standin.cloud.MsgChannel
import standin.cloud.MsgRoutes

/** MESSAGES: message centre, admin transfer, repair handling, real-time push, push registration. */
@RunWith(RobolectricTestRunner::class)
class MsgTest {

    /**
     * Closes every screen Screens opened, so windows and popups from one test are not found by the
     * next.
     */
    @After
    fun close() = Screens.closeAll()

    @Before
    fun cloud() {
        // The server starts first, because Session.signIn and MsgRoutes in every test talk to it.
        CloudServer.start()
        // MessageObserver is reached through a shared instance; disposing it drops whatever a
        // previous test's MsgModel subscribed.
        MessageObserver.instance.dispose()
        // msg4 asserts that this counter goes exactly 1 then 2, so it must start from zero.
        ProcessMessageUtil.resetMsgNumber()
        // MsgEvent is read as a sticky event, so a leftover one could satisfy msg4's waitFor on
        // num before any message arrives.
        EventBus.getDefault().removeAllStickyEvents()
    }

    @Test
    fun msg1ListReadAndDeleteMessages() {
        val screen = msgScreen()
        val (account, home) = Session.signIn()
        // Three messages are seeded in this order. The next assertions show the list puts the last
        // one, "Welcome", at row 0, so the list is newest first: Welcome, Update, Service.
        MsgRoutes.homeMessage(account, home, "12", "Service", "Filters are due", JSONObject())
        MsgRoutes.homeMessage(account, home, "12", "Update", "New version", JSONObject())
        MsgRoutes.homeMessage(account, home, "12", "Welcome", "Hello", JSONObject())
        val msg = Screens.open(Intent().setComponent(screen))
        // rows blocks until the adapter and the laid-out children both number 3, so getChildAt
        // below points at real rows.
        val rows = rows(msg, 3)
        // The first two texts of a row are its title then its content.
        assertEquals(listOf("Welcome", "Hello"), Screens.texts(rows.getChildAt(0)).take(2))
        // Clicking a row opens its detail in a popup, whose confirm button closes it again.
        rows.getChildAt(1).performClick()
        assertTrue(Screens.texts(msg).containsAll(listOf("Update", "New version")))
        popup(msg).findViewById<View>(R.id.tv_confirm).performClick()
        // Row 0's own delete control removes "Welcome", which leaves Update and Service.
        rows.getChildAt(0).findViewById<View>(R.id.tv_delete).performClick()
        // A long press on row 0 ("Update") exposes its ivMsgDelete control. Ticking it and then
        // the screen's iv_delete, confirmed in the popup, removes that row.
        rows(msg, 2).getChildAt(0).performLongClick()
        rows(msg, 2).getChildAt(0).findViewById<View>(R.id.ivMsgDelete).performClick()
        // This click follows the previous ones at once, so the debounce is cleared first through
        // tap.
        tap(msg.findViewById(R.id.iv_delete))
        popup(msg).findViewById<View>(R.id.tv_confirm).performClick()
        rows(msg, 1)
        // Each stored row's data is JSON; its "content" string includes the title, which is why
        // the survivor is recognised by "Service".
        val left = MsgRoom.msgProvider().getAllByUserId(account.customerId.toString()).map { JSONObject(it.data).getString("content") }
        assertEquals(1, left.size)
        assertTrue(left[0].contains("Service"))
        // A fresh MsgActivity still shows only "Service", so the deletions reached storage and
        // were not only hidden in the adapter.
        assertEquals(listOf("Service"), Screens.texts(rows(Screens.open(Intent().setComponent(screen)), 1)).take(1))
    }

    @Test
    fun msg2AcceptAnAdminTransfer() {
        val screen = msgScreen()
        val (account, _) = Session.signIn()
        // A second account owns the shared home. In members the Boolean is true for the owner and
        // false for the signed-in account, and the asserts at the end expect these to be swapped.
        val owner = Account(CloudServer.state.nextId(), "bob@example.com", "secret123")
        val shared = Home(CloudServer.state.nextId(), "Office").apply { members[owner.customerId] = true; members[account.customerId] = false }
        CloudServer.state.accounts.add(owner)
        CloudServer.state.homes.add(shared)
        // memberId is sent as a string while homeId stays numeric; confirming the message sends
        // these parameters on to the server.
        val params = JSONObject().put("homeId", shared.id).put("memberId", account.customerId.toString())
        MsgRoutes.homeMessage(account, shared, "3", "Administrator", "Bob hands Office over to you", params)
        val msg = Screens.open(Intent().setComponent(screen))
        rows(msg, 1).getChildAt(0).performClick()
        assertTrue(Screens.texts(msg).contains("Bob hands Office over to you"))
        popup(msg).findViewById<View>(R.id.tv_confirm).performClick()
        // The transfer request completes asynchronously, and the success toast is the signal to
        // poll for.
        Screens.waitFor { ShadowToast.getTextOfLatestToast() == "Success" }
        assertTrue(shared.members[account.customerId]!!)
        assertFalse(shared.members[owner.customerId]!!)
    }

    @Test
    fun msg2ConfirmRefusedForAHomeTheUserIsNotIn() {
        val screen = msgScreen()
        val (account, _) = Session.signIn()
        // The home's only member is 99, so the signed-in account has no standing in it and the
        // server refuses the transfer.
        val other = Home(CloudServer.state.nextId(), "Office").apply { members[99] = true }
        CloudServer.state.homes.add(other)
        val params = JSONObject().put("homeId", other.id).put("memberId", account.customerId.toString())
        MsgRoutes.homeMessage(account, other, "3", "Administrator", "Take Office", params)
        val msg = Screens.open(Intent().setComponent(screen))
        rows(msg, 1).getChildAt(0).performClick()
        popup(msg).findViewById<View>(R.id.tv_confirm).performClick()
        Screens.waitFor { ShadowToast.getTextOfLatestToast() == "Operation failed" }
        // After the refusal, member 99 keeps its flag and the account was not added.
        assertTrue(other.members[99]!!)
        assertFalse(other.members.containsKey(account.customerId))
    }

    @Test
    fun msg3HandleARepairRequestAsAdmin() {
        val screen = msgScreen()
        val (admin, home) = Session.signIn()
        // Bob is added as a non-admin member of the admin's home. repairRequest returns the record
        // whose status and contact fields are checked at the end.
        val bob = Account(CloudServer.state.nextId(), "bob@example.com", "secret123").apply { firstName = "Bob" }
        CloudServer.state.accounts.add(bob)
        home.members[bob.customerId] = false
        val repair = MsgRoutes.repairRequest(bob, home, "Lounge AC", "No cooling")
        val msg = Screens.open(Intent().setComponent(screen))
        rows(msg, 1).getChildAt(0).performClick()
        // Clicking a repair message starts a new activity rather than a popup; nextStarted
        // supplies its intent.
        val detail = Screens.open(Screens.nextStarted()!!)
        Screens.waitFor { Screens.texts(detail).containsAll(listOf("Bob", "No cooling", "Lounge AC")) }
        tap(detail.findViewById(R.id.btnSubmit))
        val form = Screens.open(Screens.nextStarted()!!)
        form.findViewById<EditText>(R.id.user_name).setText("Ann Lee")
        form.findViewById<EditText>(R.id.mail).setText(admin.email)
        tap(form.findViewById(R.id.btnSubmit))
        // The address is still empty, so the first submit is rejected at once with this toast and
        // no request is made.
        assertEquals("Please enter your address", ShadowToast.getTextOfLatestToast())
        form.findViewById<EditText>(R.id.address).setText("1 Main St")
        tap(form.findViewById(R.id.btnSubmit))
        Screens.waitFor { Screens.texts(form).contains("Submitted successfully") }
        // After a complete submit, the record's status is "2" and its contact map holds the three
        // values under the keys UserName, address and email.
        assertEquals("2", repair.status)
        assertEquals(listOf("Ann Lee", "1 Main St", admin.email), listOf("UserName", "address", "email").map { repair.contact[it] })
    }

    @Test
    fun msg4PushedMessageUpdatesBadgeAndIsStored() {
        val (account, home) = Session.signIn()
        // This message exists before the model subscribes, so the badge reaches 1 without any
        // push.
        MsgRoutes.homeMessage(account, home, "2", "Welcome", "You joined Home", JSONObject())
        val model = MsgModel()
        model.subscribeMessage()
        model.createSocket()
        Screens.waitFor { EventBus.getDefault().getStickyEvent(MsgEvent::class.java)?.num == 1 }
        // The second message is posted only once MsgChannel sees this account connected, so it is
        // the one the open socket receives.
        Screens.waitFor { MsgChannel.connected(account) }
        MsgRoutes.homeMessage(account, home, "12", "Notice", "Maintenance tonight", JSONObject())
        Screens.waitFor { EventBus.getDefault().getStickyEvent(MsgEvent::class.java)?.num == 2 }
        // The received counter was reset in setup: 1 for the earlier message plus 1 for the pushed
        // one gives 2.
        assertEquals(2, ProcessMessageUtil.mReceivedMsgNumber)
        // waitFor returns the non-null result of its block, here the latest value of
        // selfMsgLiveData.
        assertEquals("Maintenance tonight", Screens.waitFor { model.selfMsgLiveData.value }.text)
        assertEquals(2, MsgRoom.msgProvider().getAllByUserId(account.customerId.toString()).size)

        // homeId ties the device to the signed-in home; the status entry set here comes back as a
        // JSON property, read with asInt.
        val device = Device(1, "W1", "D1", 1, "Lounge").apply { homeId = home.id; status["Y_K_Q_control"] = 1 }
        MsgRoutes.deviceStatus(device)
        val status = Screens.waitFor { model.statusMsgLiveData.value }
        assertEquals("D1", status.deviceid)
        assertEquals(1, status.properties["Y_K_Q_control"].asInt)
    }

    @Test
    fun msg4NoticeBroadcastIsShownOnTheScreenInFront() {
        // The notice broadcast is sent from the login screen, which is enough to show the title
        // and text on that screen.
        val screen = Screens.build(LoginFirstActivity::class.java)
        screen.sendBroadcast(Intent(HimitConstant.ACTION_MSG).putExtra("title", "Fault reminder").putExtra("msg", "E1 on Lounge"))
        Screens.waitFor { Screens.texts(screen).containsAll(listOf("Fault reminder", "E1 on Lounge")) }
    }

    @Test
    fun msg5RegisterAndClearThePushToken() {
        val (account, _) = Session.signIn()
        // The token comes from FirebaseInstanceId, and the same value is expected on the account
        // afterwards.
        val token = FirebaseInstanceId.getInstance().instanceId.result!!.token
        val model = PushMessageModel()
        model.registerDeviceToken(token)
        assertTrue(Screens.waitFor { model.registerDeviceTokenData.value })
        // Registering stores exactly this one token on the signed-in account.
        assertEquals(setOf(token), account.pushTokens)
        model.clearDeviceToken(token)
        assertTrue(Screens.waitFor { model.clearDeviceTokenData.value })
        assertTrue(account.pushTokens.isEmpty())
    }

    @Test
    fun msg5RegistrationRefusedWithoutSignIn() {
        // No one is signed in, so registration must report false and leave every account without
        // push tokens.
        val model = PushMessageModel()
        model.registerDeviceToken("fcm-1")
        Screens.waitFor { model.registerDeviceTokenData.value == false }
        assertTrue(CloudServer.state.accounts.none { it.pushTokens.isNotEmpty() })
    }

    /**
     * Every message test opens MsgActivity through this component, starting from the Robolectric
     * application.
     */
    private fun msgScreen() = ComponentName(RuntimeEnvironment.getApplication(), MsgActivity::class.java)

    /** A tap a while after the last one (the app drops taps that follow each other too fast). */
    private fun tap(view: View) {
        // lastClickTime is a static field, hence setLong(null, …). -1,000,000 puts the last click
        // far in the past, so the next click is not treated as too fast.
        FastClickUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -1_000_000L)
        view.performClick()
    }

    /** The popup in front of [activity]. */
    private fun popup(activity: Activity): BasePopupView = Screens.waitFor {
        // Popups are attached to the activity's decor view, so its children are scanned from the
        // last-added backwards and the first popup found is the one on top. waitFor repeats until
        // one appears.
        val decor = activity.window.decorView as ViewGroup
        (decor.childCount - 1 downTo 0).map { decor.getChildAt(it) }.firstOrNull { it is BasePopupView } as BasePopupView?
    }

    /** The message list once it shows [count] rows. */
    private fun rows(activity: Activity, count: Int): RecyclerView {
        // Under Robolectric the list lays out no child views on its own, so it is measured and
        // laid out in a fixed 1080×1920 frame on every poll.
        val list = activity.findViewById<RecyclerView>(R.id.mRvMsg)
        Screens.waitFor {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            // Both counts must match: the adapter may already hold the rows before they are laid
            // out as children.
            list.adapter?.itemCount == count && list.childCount == count
        }
        return list
    }
}
