package com.zalmevik.juconnect.app_account.util

import android.app.Activity

/**
 * The open screens of a login or registration flow, so a flow can close its earlier screens.
 */
class LoginActivityManager private constructor() {

    private val activities = ArrayList<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    /**
     * Takes the screen off the list and closes it.
     */
    fun removeActivity(activity: Activity) {
        activities.remove(activity)
        if (!activity.isFinishing) activity.finish()
    }

    fun getLastActivity(): Activity? = activities.lastOrNull()

    fun removeAllActivity() {
        ArrayList(activities).forEach { removeActivity(it) }
    }

    companion object {
        private val instance by lazy { LoginActivityManager() }

        @JvmStatic
        fun get(): LoginActivityManager = instance
    }
}
