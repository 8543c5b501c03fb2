package com.jalveno.oversea.himit2

import android.app.Activity
import android.content.Context
import android.net.DhcpInfo
import android.net.wifi.WifiManager
import com.jalveno.oversea.himit2.test.SplashActivity
import com.jalveno.oversea.himit2.testing.Screens
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.cloud.CloudServer
import standin.controller.HiMitController

/**
 * The start command: the cloud and controller stand-ins, then the app from its Application and
 * launcher, following every activity it starts and printing each screen with its visible texts.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {

    @Test
    fun start() {
        CloudServer.start()
        HiMitController.start()
        // The phone's Wi-Fi gateway, where it reaches a controller's access point, is this machine.
        val wifi = RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE) as WifiManager
        shadowOf(wifi).setDhcpInfo(DhcpInfo().apply { gateway = 0x0100007F })
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        while (true) {
            println("== ${activity.javaClass.simpleName}: ${Screens.texts(activity)}")
            val next = Screens.nextStarted() ?: break
            activity = Screens.open(next)
        }
    }
}
