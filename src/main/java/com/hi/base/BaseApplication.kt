package com.hi.base

import android.annotation.SuppressLint
import android.content.Context
import com.hi.base.base.MsgReceiver
import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.sql.account.LoginUserInfoRoom
import com.zalmevik.juconnect.hismart.sql.icon.SceneIconRoom
import com.zalmevik.juconnect.hismart.sql.msg.MsgRoom

/**
 * The app's Application: the core setup of its parent, then the local databases, the cloud SDK and
 * the receiver of the app's notices.
 */
open class BaseApplication : com.zalmevik.juconnect.core.base.BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        MsgRoom.init(this)
        SceneIconRoom.init(this)
        LoginUserInfoRoom.init(this)
        HiSmart.getInstance().init(UserUtil.getLanguageCode().toString())
        MsgReceiver.register(this)
    }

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
