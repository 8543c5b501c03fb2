/*
 * Lets the user set the day and night tariff periods for the current home and submit them. start()
 * seeds two ElectricityPrice defaults, replaces them with the serialized intent extras "dayPrice"
 * and "nightPrice" when present, and turns their times into four Date fields shown as "start -
 * end" labels. Tapping a label opens a PopDayNightList picker through showPop; its confirm
 * callback sets the chosen period and mirrors it into the other one. The title's right button
 * calls editTime, which sends both periods to ElectricModel, and the screen closes with result
 * code 2 once editTimeResult emits true.
 */
package com.jalveno.oversea.himit2.mine.activity

import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.hi.base.UserUtil
import com.hi.base.base.BaseVmActivity
import com.hi.base.extentions.singleClickListener
import com.hi.base.utils.StatusBarUtil
import com.zalmevik.juconnect.core.global.Paths
import com.zalmevik.juconnect.core.listener.ISingleClickListener
import com.zalmevik.juconnect.core.utils.DateUtil
import com.zalmevik.juconnect.hismart.networks.request.electricity.model.ElectricTimeSet
import com.zalmevik.juconnect.hismart.networks.request.electricity.model.ElectricityPrice
import com.jalveno.oversea.himit2.mine.R
import com.jalveno.oversea.himit2.mine.model.ElectricModel
import com.jalveno.oversea.himit2.mine.pop.PopDayNightList
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_electric_time_set.*
import java.util.Date

@Route(path = Paths.Mine.ElectricTimeSetActivity)
class ElectricTimeSetActivity : BaseVmActivity<ElectricModel>() {

    /**
     * Start and end of each period. After start() runs, all four are non-null, and the !! calls in
     * showPop and editTime rely on that.
     */
    var mDayStartDate: Date? = null
    var mDayEndDate: Date? = null
    var mNightStartDate: Date? = null
    var mNightEndDate: Date? = null
    /**
     * Tariff records. Their times only seed the labels and Dates; editTime sends back only their
     * electricityPriceId.
     */
    var mDayPrice: ElectricityPrice? = null
    var mNightPrice: ElectricityPrice? = null

    override fun layoutId(): Int {
        return R.layout.activity_electric_time_set
    }

    override fun initView() {
        titleBar.setPageTitle(getString(R.string.set_phase_time))
        titleBar.setPageRight(getString(R.string.comfirm))
        // The confirm button in the title bar submits both periods as they stand, without further
        // checks.
        titleBar.setPageRightClickListener(object : ISingleClickListener {
            override fun accept(v: View) {
                editTime()
            }
        })
        tvDayTime.singleClickListener {
            // The current Dates are handed to the picker so it opens at the times already shown.
            showPop(mDayStartDate, mDayEndDate, true)
        }
        tvNightTime.singleClickListener {
            showPop(mNightStartDate, mNightEndDate, false)
        }

        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, titleBar)
    }

    override fun start() {
        // These defaults apply only when the matching extra is absent. They are complementary: day
        // 8:00-18:00 and night 18:00-8:00.
        mDayPrice = ElectricityPrice(0.0f, 0, "8:00", "18:00", 1)
        mNightPrice = ElectricityPrice(0.0f, 0, "18:00", "8:00", 2)

        intent.getSerializableExtra("dayPrice")?.let { data ->
            mDayPrice = data as ElectricityPrice
        }
        intent.getSerializableExtra("nightPrice")?.let { data ->
            mNightPrice = data as ElectricityPrice
        }

        mDayPrice?.let {
            tvDayTime.text = "${it.startTime} - ${it.endTime}"
            // A parse failure is swallowed here; the fallback below sets the Dates and the label.
            try {
                mDayStartDate = DateUtil.transToDate(it.startTime)
                mDayEndDate = DateUtil.transToDate(it.endTime)
            } catch (e: Exception) {
            }
        }

        mNightPrice?.let {
            tvNightTime.text = "${it.startTime} - ${it.endTime}"
            try {
                mNightStartDate = DateUtil.transToDate(it.startTime)
                mNightEndDate = DateUtil.transToDate(it.endTime)
            } catch (e: Exception) {
            }
        }
        // If parsing failed, both ends fall back to the current time, so editTime's !! calls see a
        // Date. Either end missing triggers the fallback, and the label shows the fallback times.
        if (mDayStartDate == null || mDayEndDate == null) {
            mDayStartDate = Date()
            mDayEndDate = Date()
            tvDayTime.text = "${DateUtil.getFormatDate(mDayStartDate!!)} - ${DateUtil.getFormatDate(mDayEndDate!!)}"
        }
        if (mNightStartDate == null || mNightEndDate == null) {
            mNightStartDate = Date()
            mNightEndDate = Date()
            tvNightTime.text = "${DateUtil.getFormatDate(mNightStartDate!!)} - ${DateUtil.getFormatDate(mNightEndDate!!)}"
        }

    }

    override fun initViewModelClz(): Class<ElectricModel> {
        return ElectricModel::class.java
    }

    override fun initData() {

    }

    override fun subscribeObservable() {
        super.subscribeObservable()
        // Only a true value closes the screen; false or null leaves it open so the user can submit
        // again.
        mViewModel.editTimeResult.observe(this, Observer {
            if (it == true) {
                // onBackPressed returns the same code, so the caller gets 2 whether or not the
                // times were saved.
                setResult(2)
                finish()
            }
        })
    }

    /**
     * first and second are the current start and end of the period named by isDay. The callback
     * receives the picked pair, and the same flag tells it which period was edited.
     */
    fun showPop(first: Date?, second: Date?, isDay: Boolean) {
        val calcalatePopup = PopDayNightList(this, first, second, isDay).apply {
            setOnConfirmCallback(object : PopDayNightList.OnConfirmCallback {
                override fun accept(first: Date?, second: Date?, isDay: Boolean) {
                    // The other period is kept complementary: it starts when this one ends and ends when it starts
                    if (isDay) {
                        mDayStartDate = first
                        mDayEndDate = second
                        tvDayTime.text = "${DateUtil.getFormatDate(mDayStartDate!!)} - ${DateUtil.getFormatDate(mDayEndDate!!)}"

                        mNightStartDate?.let {
                            // Only hours and minutes are copied, onto the existing night Date
                            // objects, which keep their date part. For example, picking day
                            // 7:30-19:00 makes night 19:00-7:30.
                            mNightStartDate?.hours = mDayEndDate?.hours!!
                            mNightStartDate?.minutes = mDayEndDate?.minutes!!
                        }
                        mNightEndDate?.let {
                            mNightEndDate?.hours = mDayStartDate?.hours!!
                            mNightEndDate?.minutes = mDayStartDate?.minutes!!
                        }
                        tvNightTime.text = "${DateUtil.getFormatDate(mNightStartDate!!)} - ${DateUtil.getFormatDate(mNightEndDate!!)}"
                    } else {
                        mNightStartDate = first
                        mNightEndDate = second
                        tvNightTime.text = "${DateUtil.getFormatDate(mNightStartDate!!)} - ${DateUtil.getFormatDate(mNightEndDate!!)}"

                        mDayStartDate?.let {
                            // This mirrors the day branch: night 22:00-6:00 turns the day period
                            // into 6:00-22:00.
                            mDayStartDate?.hours = mNightEndDate?.hours!!
                            mDayStartDate?.minutes = mNightEndDate?.minutes!!
                        }
                        mDayEndDate?.let {
                            mDayEndDate?.hours = mNightStartDate?.hours!!
                            mDayEndDate?.minutes = mNightStartDate?.minutes!!
                        }
                        tvDayTime.text = "${DateUtil.getFormatDate(mDayStartDate!!)} - ${DateUtil.getFormatDate(mDayEndDate!!)}"

                    }
                }
            })
        }
        XPopup.Builder(this)
            .asCustom(calcalatePopup)
            .show()
    }

    fun editTime() {

        // Every Date is formatted with DateUtil.getFormatDate, the same as the labels, so the
        // values sent match what the user sees.
        val day1 = DateUtil.getFormatDate(mDayStartDate!!) ?: ""
        val day2 = DateUtil.getFormatDate(mDayEndDate!!) ?: ""
        val night1 = DateUtil.getFormatDate(mNightStartDate!!) ?: ""
        val night2 = DateUtil.getFormatDate(mNightEndDate!!) ?: ""
        val list = mutableListOf<ElectricTimeSet>()
        list.add(
            ElectricTimeSet(
                day1, day2, UserUtil.getCurrentHomeId(), "1", "${mDayPrice?.electricityPriceId ?: ""}"
            )
        )
        list.add(
            ElectricTimeSet(
                night1, night2, UserUtil.getCurrentHomeId(), "2", "${mNightPrice?.electricityPriceId ?: ""}"
            )
        )
        // The result arrives asynchronously through editTimeResult, which subscribeObservable
        // observes.
        mViewModel.editTime(list)
    }

    override fun onBackPressed() {
        // Leaving by back discards any unsent picks and still reports code 2.
        setResult(2)
        finish()
    }

}
