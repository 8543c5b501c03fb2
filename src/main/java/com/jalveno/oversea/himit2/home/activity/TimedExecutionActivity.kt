/*
 * Turns two wheels and a weekday list into one scene timing. initData fills the hour, minute and
 * day label lists. initView hands them to the wheel adapters and the day adapter and wires
 * Confirm. start moves the wheels and checks days from the extras, so it needs those lists and
 * adapters already built. confirmTime reads the wheel positions and checked days back as labels,
 * builds the TimeEvent and closes the page.
 */
package com.jalveno.oversea.himit2.home.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zalmevik.juconnect.core.global.Paths
import com.contrarywind.view.WheelView
import com.hi.base.base.BaseActivity
import com.hi.base.utils.StatusBarUtil
import com.hi.common.view.TitleBar
import com.zalmevik.juconnect.core.listener.ISingleClickListener
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.home.adapter.DaysAdapter
import com.jalveno.oversea.himit2.home.adapter.TimeWheelAdapter
import com.jalveno.oversea.himit2.home.event.TimeEvent
import org.greenrobot.eventbus.EventBus
import java.text.DecimalFormat

/**
 * Picks when a timed scene runs: a time on the hour and minute wheels and the weekdays to repeat
 * on. Extras "task_time" ("HH:mm") and "task_date" ("1,3,7", 1 = Monday … 7 = Sunday) preset the
 * choice. Confirm posts a TimeEvent: with days chosen executionCycle is "3" (weekly), otherwise
 * "1" (only once) with an empty executionDate.
 */
@Route(path = Paths.Home.TimedExecutionActivity)
class TimedExecutionActivity : BaseActivity() {

    private val hours = ArrayList<String>()
    private val minutes = ArrayList<String>()
    private val days = ArrayList<String>()
    private val mDaysAdapter by lazy { DaysAdapter(days, R.layout.item_week) }

    override fun layoutId() = R.layout.activity_timed_execution

    override fun initData() {
        // The "00" pattern pads to two digits, so 7 becomes "07" and the labels match the parts of
        // a "HH:mm" extra.
        val df = DecimalFormat("00")
        for (i in 0..23) hours.add(df.format(i))
        for (i in 0..59) minutes.add(df.format(i))
        // Position + 1 is the weekday code the scene keeps.
        listOf(R.string.mon, R.string.tue, R.string.wed, R.string.thur, R.string.fri, R.string.sat, R.string.sun)
            .forEach { days.add(getString(it)) }
    }

    override fun initView() {
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        titleBar.setPageTitle(getString(R.string.timed_execution))
        titleBar.setPageRight(getString(R.string.comfirm))
        titleBar.setPageRightClickListener(object : ISingleClickListener {
            override fun accept(v: View?) {
                confirmTime()
            }
        })
        findViewById<WheelView>(R.id.wheelHour).adapter = TimeWheelAdapter(hours)
        findViewById<WheelView>(R.id.wheelMinute).adapter = TimeWheelAdapter(minutes)
        findViewById<RecyclerView>(R.id.mRvWeek).adapter = mDaysAdapter
        // The adapter toggles a day on a row click only while an item listener is set.
        mDaysAdapter.setOnItemClickListener { _, _, _ -> }
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, titleBar)
    }

    override fun start() {
        // For example "07:30" splits into "07" and "30", which sets the wheels to positions 7 and
        // 30; a part not in the list, such as "7", gives -1, which is raised to 0.
        intent.getStringExtra("task_time")?.split(":")?.takeIf { it.size == 2 }?.let {
            findViewById<WheelView>(R.id.wheelHour).currentItem = hours.indexOf(it[0]).coerceAtLeast(0)
            findViewById<WheelView>(R.id.wheelMinute).currentItem = minutes.indexOf(it[1]).coerceAtLeast(0)
        }
        // For example "1,3,9,x" keeps 1 and 3 and yields positions 0 and 2; numbers outside 1..7
        // and non-numbers are dropped, and an empty result leaves the adapter untouched.
        val checked = intent.getStringExtra("task_date")?.split(",")
            ?.mapNotNull { it.trim().toIntOrNull() }?.filter { it in 1..7 }?.map { it - 1 }
        if (!checked.isNullOrEmpty()) mDaysAdapter.setChecked(ArrayList(checked))
    }

    private fun confirmTime() {
        val time = hours[findViewById<WheelView>(R.id.wheelHour).currentItem] + ":" +
                minutes[findViewById<WheelView>(R.id.wheelMinute).currentItem]
        // Checked days come back as labels, so indexOf turns them into positions, and sorting puts
        // them in weekday order: checking Wednesday and then Monday gives positions 0 and 2.
        val positions = mDaysAdapter.getCheckData().map { days.indexOf(it) }.sorted()
        val event = if (positions.isEmpty()) {
            TimeEvent("", time, "", "1")
        } else {
            // With positions 0 and 2 the event gets the codes "1,3", the time, the two day labels
            // joined by commas, and "3".
            TimeEvent(
                positions.joinToString(",") { (it + 1).toString() }, time,
                positions.joinToString(",") { days[it] }, "3"
            )
        }
        EventBus.getDefault().post(event)
        // The page closes right after the post, so the result reaches the caller only through the
        // event.
        finish()
    }
}
