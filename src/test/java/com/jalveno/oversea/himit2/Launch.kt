package com.jalveno.oversea.himit2

import android.app.Activity
import android.content.Context
import android.net.DhcpInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.jalveno.oversea.himit2.test.SplashActivity
import com.jalveno.oversea.himit2.testing.Screens
import com.zalmevik.juconnect.app_account.activity.LoginEmailActivity
import com.zalmevik.juconnect.app_account.activity.LoginFirstActivity
import com.zalmevik.juconnect.app_account.activity.PasswordActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.cloud.Account
import standin.cloud.CloudServer
import standin.cloud.Home
import standin.controller.HiMitController
import com.zalmevik.juconnect.app_account.R as AccountR

/**
 * The start command: the cloud and controller stand-ins, then the app from its Application and
 * launcher, following every activity it starts and printing each screen with its visible texts.
 * At the login screens it logs in as the cloud's one user, and on the main screen it shows each tab.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {

    @After
    fun close() = Screens.closeAll()

    @Test
    fun start() {
        CloudServer.start()
        HiMitController.start()
        // The phone's Wi-Fi gateway, where it reaches a controller's access point, is this machine.
        val wifi = RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE) as WifiManager
        shadowOf(wifi).setDhcpInfo(DhcpInfo().apply { gateway = 0x0100007F })
        val s = CloudServer.state
        val user = Account(s.nextId(), "demo@example.com", "demo1234").apply { firstName = "Demo"; lastName = "User" }
        s.accounts.add(user)
        s.homes.add(Home(s.nextId(), "My home").apply { members[user.customerId] = true })
        var activity: Activity = Screens.build(SplashActivity::class.java)
        while (true) {
            settle()
            println("== ${activity.javaClass.simpleName}: ${Screens.texts(activity)}")
            when (activity) {
                is LoginFirstActivity -> click(activity, AccountR.id.btn_login_email)
                is LoginEmailActivity -> {
                    activity.findViewById<EditText>(AccountR.id.forget_email).setText(user.email)
                    click(activity, AccountR.id.next)
                }
                is PasswordActivity -> {
                    activity.findViewById<EditText>(AccountR.id.et_password).setText(user.password)
                    click(activity, AccountR.id.btn_login)
                }
                is MainActivity -> {
                    val tabs = activity.findViewById<ViewGroup>(R.id.tab_layout).getChildAt(0) as ViewGroup
                    for (i in 1..2) {
                        click(tabs.getChildAt(i))
                        settle()
                        println("== MainActivity, tab ${Screens.texts(tabs.getChildAt(i)).first()}: ${Screens.texts(activity)}")
                    }
                    return
                }
            }
            val next = Screens.nextStarted() ?: break
            activity = Screens.open(next)
        }
    }

    /** Lets the replies of the screen's requests arrive. */
    private fun settle() = repeat(50) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }

    private fun click(activity: Activity, id: Int) = click(activity.findViewById<View>(id))

    /** A click as a user makes it (the app drops one within 500 ms of the one before). */
    private fun click(view: View) {
        Thread.sleep(510)
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
