package com.jalveno.oversea.himit2

import android.app.Activity
import com.jalveno.oversea.himit2.test.SplashActivity
import com.jalveno.oversea.himit2.testing.Screens
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        while (true) {
            println("== ${activity.javaClass.simpleName}: ${Screens.texts(activity)}")
            val next = Screens.nextStarted() ?: break
            activity = Screens.open(next)
        }
    }
}
