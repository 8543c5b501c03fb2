package com.jalveno.oversea.himit2.testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/** Drives the app under Robolectric the way a user reaches its screens. */
object Screens {

    /**
     * Idles the main looper until [done] holds, for at most [ms] of real time. The stand-ins' state
     * changes on their own threads: a read that meets a change is tried again.
     */
    fun <T> waitFor(ms: Long = 10_000, done: () -> T?): T {
        val end = System.currentTimeMillis() + ms
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            try {
                done()?.takeIf { it != false }?.let { return it }
            } catch (e: ConcurrentModificationException) {
            }
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }

    /** The next activity the app started, or null after [ms]. */
    fun nextStarted(ms: Long = 5_000): Intent? = try {
        waitFor(ms) { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
    } catch (e: AssertionError) {
        null
    }

    private val opened = ArrayList<ActivityController<out Activity>>()

    /** Builds and shows [cls] as the system would; [closeAll] ends it after the test. */
    fun <T : Activity> controller(cls: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), cls)) =
        Robolectric.buildActivity(cls, intent).also { opened.add(it) }.setup()

    fun <T : Activity> build(cls: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), cls)): T =
        controller(cls, intent).get()

    /** Builds the activity an intent names, as the system would. */
    fun open(intent: Intent): Activity = build(Class.forName(intent.component!!.className) as Class<Activity>, intent)

    /** Finishes and destroys every screen the test opened, so none reacts in a later test. */
    fun closeAll() {
        opened.forEach { it.get().finish(); it.close() }
        opened.clear()
    }

    /** The texts a user sees on the screen, in layout order. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun texts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val own = if (view is TextView && view.text.isNotBlank()) listOf(view.text.toString()) else emptyList()
        return own + if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
    }

    /** Lays the screen holding [v] out at a phone's size. */
    fun laidOut(v: View) = v.rootView.run {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /** A user's tap; taps closer than 0.5 s apart are dropped by the app's click guard. */
    fun tap(v: View) {
        Thread.sleep(550)
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the clickable view holding the visible text [text] (popups, lists, tabs). */
    fun tapText(root: View, text: String) {
        laidOut(root)
        fun find(v: View): TextView? = when {
            v is TextView && v.text.toString() == text && v.isShown -> v
            v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        var v: View = find(root) ?: throw AssertionError("no \"$text\" on screen")
        while (!v.hasOnClickListeners()) v = v.parent as View
        tap(v)
    }
}
