package com.jalveno.oversea.himit2

import com.jalveno.oversea.himit2.test.SplashActivity
import com.jalveno.oversea.himit2.testing.Screens
import com.zalmevik.juconnect.app_account.activity.LoginFirstActivity
import com.zalmevik.juconnect.app_account.activity.LoginUsersActivity
import com.zalmevik.juconnect.hismart.sql.account.LoginUserInfo
import com.zalmevik.juconnect.hismart.sql.account.LoginUserInfoRoom
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.cloud.CloudServer

/** START: the launcher and where it leads. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @After
    fun close() = Screens.closeAll()

    @Before
    fun cloud() {
        CloudServer.start()
    }

    @Test
    fun s1WithoutSavedAccountsOpensFirstUse() {
        val splash = Screens.build(SplashActivity::class.java)
        val next = Screens.nextStarted()!!
        assertEquals(LoginFirstActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
        assertEquals("/app/get-app-policy-for-himit", CloudServer.calls.first().path)
    }

    @Test
    fun s1WithSavedAccountsOpensTheChooserWithTheirCount() {
        LoginUserInfoRoom.loginUserInfoDao().insert(LoginUserInfo("7", "ann@example.com", "Ann", "Lee", ""))
        LoginUserInfoRoom.loginUserInfoDao().insert(LoginUserInfo("8", "bob@example.com", "Bob", "Ray", ""))
        Screens.controller(SplashActivity::class.java)
        val next = Screens.nextStarted()!!
        assertEquals(LoginUsersActivity::class.java.name, next.component!!.className)
        assertEquals(2, next.getIntExtra("userNum", 0))
        val chooser = Screens.open(next)
        assertTrue(Screens.texts(chooser).containsAll(listOf("ann@example.com", "bob@example.com")))
    }
}
