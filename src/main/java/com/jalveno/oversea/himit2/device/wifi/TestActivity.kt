/*
 * Clicking the text view launches a coroutine that fetches a token and then user info through
 * chained suspend calls, and prints the result. Each helper returns a fixed string after fixed
 * delays, so one click takes about 8000 ms before anything prints.
 */
package com.jalveno.oversea.himit2.device.wifi

import android.os.Bundle
import android.util.Log
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.jalveno.oversea.himit2.device.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TestActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        findViewById<TextView>(R.id.text).setOnClickListener { test() }
    }

    fun test() {
        // On the Default dispatcher the delays don't block the main thread; each step starts only
        // after the previous suspend call returns.
        GlobalScope.launch(Dispatchers.Default) {
            System.out.print("test")

            val token = getToken()

            val userInfo = getUserInfo(token)

            setUserInfo(userInfo)
        }
    }

    /**
     * Logs, then invokes the caller's block once with a fixed string and 1.
     */
    fun test3(block: (str: String, i: Int) -> Unit) {
        Log.i("TestActivity", "test2")

        block("censhu", 1)
    }

    private fun setUserInfo(userInfo: String) {
        System.out.print("ceshi")
        System.out.println()
        println(userInfo)
    }

    /**
     * Suspends about 6000 ms in total: its own 2000 ms delay plus two 2000 ms getToken2 calls.
     */
    suspend fun getToken(): String {

        delay(2000L)

        getToken2()

        getToken2()

        return "token"

    }

    suspend fun getToken2(): String {
        delay(2000L)

        return "token"
    }

    /**
     * After 2000 ms, the token "token" yields "token - userInfo".
     */
    suspend fun getUserInfo(token: String): String {
        delay(2000L)

        return "$token - userInfo"
    }
}
