/*
 * Combines a broadcast receiver with activity lifecycle tracking in one object. Resume and pause
 * keep a weak handle on the foreground activity, and onReceive uses it to host the popup. The
 * private constructor means register is the only place one is made, and that instance is not
 * stored anywhere, so it stays registered.
 */
package com.hi.base.base

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import com.hi.base.global.HimitConstant
import com.lxj.xpopup.XPopup
import java.lang.ref.WeakReference

/**
 * Shows the app's notices: the broadcast HimitConstant.ACTION_MSG (extras "title" and "msg") opens
 * a PopMsgView over the activity in front; with none in front it is dropped.
 */
class MsgReceiver private constructor() : BroadcastReceiver(), Application.ActivityLifecycleCallbacks {

    /**
     * Weak, so a finished activity is not kept alive. It is null between a pause and the next
     * resume.
     */
    private var front: WeakReference<Activity>? = null

    override fun onReceive(context: Context, intent: Intent) {
        // Without a foreground activity, for example while the app is in the background or between
        // screens, the notice is dropped, because the popup needs an activity window.
        val activity = front?.get() ?: return
        // A missing extra shows as an empty string instead of failing.
        val title = intent.getStringExtra("title") ?: ""
        val msg = intent.getStringExtra("msg") ?: ""
        XPopup.Builder(activity).asCustom(PopMsgView(activity, title, msg)).show()
    }

    override fun onActivityResumed(activity: Activity) {
        front = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // The identity check keeps a newer activity's reference if an older activity's pause
        // arrives after the newer one has resumed.
        if (front?.get() === activity) front = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        /** Listens for the notices for as long as the app runs. */
        fun register(app: Application) {
            val receiver = MsgReceiver()
            app.registerActivityLifecycleCallbacks(receiver)
            // Android 13 added the export flag for runtime receivers. RECEIVER_NOT_EXPORTED lets
            // only broadcasts from this app arrive.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                app.registerReceiver(receiver, IntentFilter(HimitConstant.ACTION_MSG), Context.RECEIVER_NOT_EXPORTED)
            } else {
                app.registerReceiver(receiver, IntentFilter(HimitConstant.ACTION_MSG))
            }
        }
    }
}
