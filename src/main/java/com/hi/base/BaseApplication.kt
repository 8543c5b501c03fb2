package com.hi.base

import android.annotation.SuppressLint
import android.content.Context
import com.hi.base.base.MsgReceiver
import androidx.work.Configuration
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.zalmevik.juconnect.app_account.work.DevSerialWork
import com.zalmevik.juconnect.core.global.AppConfig
import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.sql.account.LoginUserInfoRoom
import com.zalmevik.juconnect.hismart.sql.icon.SceneIconRoom
import com.zalmevik.juconnect.hismart.sql.msg.MsgRoom

/**
 * The app's Application: the core setup of its parent, then the local databases, the cloud SDK and
 * the receiver of the app's notices.
 */
open class BaseApplication : com.zalmevik.juconnect.core.base.BaseApplication(), Configuration.Provider {

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        MsgRoom.init(this)
        SceneIconRoom.init(this)
        LoginUserInfoRoom.init(this)
        HiSmart.getInstance().init(UserUtil.getLanguageCode().toString())
        MsgReceiver.register(this)
        // The device serial the anonymous login sends, made once per install.
        if (AppConfig.jhlDevSirial.isEmpty()) {
            WorkManager.getInstance(this).enqueueUniqueWork(
                "dev_serial", ExistingWorkPolicy.KEEP, OneTimeWorkRequest.from(DevSerialWork::class.java)
            )
        }
    }

    /**
     * WorkManager starts on demand, with this configuration, the first time it is asked for.
     */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    override fun isLogEnable(): Boolean = true

    override fun initLogTag(): String = "himit2"

    companion object {
        @SuppressLint("StaticFieldLeak")
        @get:JvmName("context")
        lateinit var context: Context

        @JvmStatic
        fun getContext(): Context = context
    }
}
