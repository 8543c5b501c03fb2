/*
 * Runs the splash screen under Robolectric and checks where it leads. With no saved accounts it
 * leads to the first-use login screen, and with saved accounts to the account chooser, which is
 * given their count. When the policy demands an update, the next screen shows a popup: cancel
 * finishes that screen and confirm opens a market link. Before each test, the cloud server is
 * started. After each test, every screen opened through Screens is closed. Popups are found as
 * BasePopupView children of the activity's decor view.
 */
package com.jalveno.oversea.himit2

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.jalveno.oversea.himit2.test.SplashActivity
import com.jalveno.oversea.himit2.testing.Screens
import com.lxj.xpopup.core.BasePopupView
import com.zalmevik.juconnect.app_account.activity.LoginFirstActivity
import com.zalmevik.juconnect.app_account.activity.LoginUsersActivity
import com.zalmevik.juconnect.core.event.UpdatePopDissmissEvent
import com.zalmevik.juconnect.hismart.sql.account.LoginUserInfo
import com.zalmevik.juconnect.hismart.sql.account.LoginUserInfoRoom
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.cloud.CloudServer

/** START: the launcher and where it leads, with the update popup of the app policy (S2). */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @After
    fun close() = Screens.closeAll()

    @Before
    fun cloud() {
        CloudServer.start()
    }

    /** The popups in front of [activity]. */
    private fun popups(activity: Activity) =
        (activity.window.decorView as ViewGroup).let { d -> (0 until d.childCount).map { d.getChildAt(it) } }.filterIsInstance<BasePopupView>()

    @Test
    fun s1WithoutSavedAccountsOpensFirstUse() {
        val splash = Screens.build(SplashActivity::class.java)
        val next = Screens.nextStarted()!!
        assertEquals(LoginFirstActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
        // The splash screen's first cloud request must be the app-policy fetch.
        assertEquals("/app/get-app-policy-for-himit", CloudServer.calls.first().path)
        // No update due: no popup.
        val first = Screens.open(next)
        // The sticky dismiss event marks that the policy check ended without asking for an update;
        // one more idle lets any late popup attach before the check.
        Screens.waitFor { EventBus.getDefault().getStickyEvent(UpdatePopDissmissEvent::class.java) }
        Screens.waitFor { true }
        assertTrue(popups(first).isEmpty())
    }

    @Test
    fun s1WithSavedAccountsOpensTheChooserWithTheirCount() {
        LoginUserInfoRoom.loginUserInfoDao().insert(LoginUserInfo("7", "ann@example.com", "Ann", "Lee", ""))
        LoginUserInfoRoom.loginUserInfoDao().insert(LoginUserInfo("8", "bob@example.com", "Bob", "Ray", ""))
        Screens.controller(SplashActivity::class.java)
        val next = Screens.nextStarted()!!
        assertEquals(LoginUsersActivity::class.java.name, next.component!!.className)
        // The count must match the two rows inserted above; the default of 0 makes a missing extra
        // fail.
        assertEquals(2, next.getIntExtra("userNum", 0))
        val chooser = Screens.open(next)
        assertTrue(Screens.texts(chooser).containsAll(listOf("ann@example.com", "bob@example.com")))
    }

    @Test
    fun s2AForcedUpdateAsksOnTheScreenAfterSplash() {
        // Raising the policy's minimum version to 2.0.0 makes the update forced.
        CloudServer.state.minVersion = "2.0.0"
        Screens.build(SplashActivity::class.java)
        val next = Screens.nextStarted()!!
        // The same intent is opened twice, so each button is tried on a fresh screen.
        val cancelled = Screens.open(next)
        // singleOrNull stays null until exactly one popup is showing, so waitFor keeps idling
        // until then.
        Screens.waitFor { popups(cancelled).singleOrNull() }.findViewById<View>(R.id.tv_cancel).performClick()
        assertTrue(cancelled.isFinishing)
        val updated = Screens.open(next)
        Screens.waitFor { popups(updated).singleOrNull() }.findViewById<View>(R.id.tv_confirm).performClick()
        val store = Screens.nextStarted()!!
        // The action and the URI scheme are compared together as one pair.
        assertEquals(Intent.ACTION_VIEW to "market", store.action to store.data!!.scheme)
    }
}
