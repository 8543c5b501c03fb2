/*
 * Sets up shared libraries once per process before any activity starts: routing, logging
 * configured by the subclass through isLogEnable and initLogTag, preference storage, utility
 * helpers, and a default notification channel on newer Android.
 */
package com.zalmevik.juconnect.core.base

import android.app.Application
import android.os.Build
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.zalmevik.juconnect.core.utils.LoggerUtil
import com.zalmevik.juconnect.core.utils.NotificationHelper
import com.zalmevik.juconnect.core.utils.SPUtils

abstract class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()

        //初始化ARouter
        ARouter.init(this)

        //初始化Logger
        LoggerUtil.initLog(isLogEnable(), initLogTag())

        //初始化SPUtils
        SPUtils.init(applicationContext)

        //初始化Utils
        Utils.init(this)


        // 8.0及以上版本适配
        // 创建通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from API 26, so the default channel is created only
            // on those versions.
            NotificationHelper.initDefaultChannel(applicationContext)
        }


    }

    /**
     * 设置是否开启打印日志
     */
    abstract fun isLogEnable() : Boolean

    /**
     * 设置日志Tag
     */
    abstract fun initLogTag() : String


}
