/*
 * Repeats ModeUtils.checkMode every 3 seconds while UserUtil.isAuto() is true. onCreate and
 * onStartCommand clear the handler queue and call initAutoMode, which posts mRunnable; the
 * runnable checks the mode and re-enters initAutoMode, so the loop ends once the flag reads false
 * or onDestroy clears the queue.
 */
package com.jalveno.oversea.himit2.mine.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import com.hi.base.UserUtil
import com.hi.base.global.DoElse
import com.hi.base.global.NotDoElse
import com.hi.base.utils.ModeUtils
import com.zalmevik.juconnect.hismart.utils.LoggerUtil

class AutoModeService : Service() {
    private val binder: IBinder = MyBinder()

    inner class MyBinder : Binder() {
        fun getService(): AutoModeService {
            return this@AutoModeService
        }
    }

    override fun onCreate() {
        super.onCreate()
        mHandler.removeCallbacksAndMessages(null)
        initAutoMode()
    }

    override fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Clearing first keeps repeated start requests from stacking extra runnables, so at most
        // one check stays queued.
        mHandler.removeCallbacksAndMessages(null)
        initAutoMode()
        ModeUtils.checkMode()//检测模式
        return super.onStartCommand(intent, flags, startId)
    }

    /*初始化自动设置模式*/
    private fun initAutoMode() {
        try {
            val auto = UserUtil.isAuto()
            if (auto) {
                //每3秒检测一次是否需要进入黑夜模式
                mHandler.postDelayed(mRunnable, 3000)
                NotDoElse(auto)
            } else {
                DoElse(auto)
            }
        } catch (e: Exception) {
            // If the flag lookup throws, the message is logged and nothing is scheduled, which
            // ends the loop.
            LoggerUtil.e("自动设置黑夜模式失败：${e.message}")
        }
    }

    private val mHandler: Handler = Handler()

    var mRunnable: Runnable = Runnable {
        ModeUtils.checkMode()//检测模式
        mHandler.removeCallbacksAndMessages(null)
        initAutoMode()
    }
}
