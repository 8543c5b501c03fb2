/*
 * Shows a home's electricity use as a bar chart for four periods (today, seven days, thirty days,
 * one year), along with its day and night rates and its monthly limit. start() calls getNetData,
 * which sends the rate, limit and today-curve requests to ElectricModel and blanks the text
 * fields. The LiveData observers in subscribeObservable fill the fields and cache mDayPrice,
 * mNightPrice and mMonthInfo. accept passes those cached values to the editor screens. Picking a
 * tab requests cycle "1" to "4". Each curve observer draws its reply through refreshChartData,
 * then moves the tab strip to match. An editor that returns result code 2 reloads everything.
 */
package com.jalveno.oversea.himit2.mine.activity

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.hi.base.UserUtil
import com.hi.base.base.BaseVmActivity
import com.hi.base.global.NotDoElse
import com.hi.base.utils.HiToastUtils
import com.hi.base.utils.StatusBarUtil
import com.zalmevik.juconnect.core.listener.ISingleClickListener
import com.zalmevik.juconnect.core.utils.DateUtil
import com.zalmevik.juconnect.hismart.networks.request.electricity.model.ElectricityPrice
import com.zalmevik.juconnect.hismart.networks.request.electricity.model.ElectricityResultData
import com.zalmevik.juconnect.hismart.networks.request.electricity.model.EletricityMonthInfo
import com.zalmevik.juconnect.hismart.networks.request.home.model.Home
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import com.jalveno.oversea.himit2.mine.R
import com.jalveno.oversea.himit2.mine.bean.ElectricTabEntity
import com.jalveno.oversea.himit2.mine.custom.formatter.ZeroValueFormatter
import com.jalveno.oversea.himit2.mine.model.ElectricModel
import com.jalveno.oversea.himit2.mine.pop.PopShowGroup
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_electric.*
import java.io.Serializable
import java.text.NumberFormat

class ElectricActivity : BaseVmActivity<ElectricModel>(), ISingleClickListener {

    /**
     * Homes listed by showGroupPop's popup. Nothing in this class adds to it.
     */
    private var mHomeList: ArrayList<Home> = ArrayList()

    /**
     * Lazy because getString needs the activity's resources. It is first read in initTab, during
     * initView. The order of the array fixes tab positions 0 to 3, which onTabSelect maps to
     * cycles "1" to "4".
     */
    private val mTitles: Array<String> by lazy {
        arrayOf(
            getString(R.string.today),
            getString(R.string.seven_days),
            getString(R.string.thirty_days),
            getString(R.string.one_years)
        )
    }
    /**
     * Filled once by initTab. setTabData consumes it, one entry per title.
     */
    private val mTabEntities = ArrayList<CustomTabEntity>()

    /**
     * The last curve reply drawn for each tab. Each is set by its observer and nulled by
     * resetData.
     */
    private var dayResponse: ElectricityResultData? = null
    private var sevenDayResponse: ElectricityResultData? = null
    private var monthDayResponse: ElectricityResultData? = null
    private var yearDayResponse: ElectricityResultData? = null
    private var cycle: String? = null

    /**
     * Set from the rates reply. mDayPrice holds the entry with flag 1 and mNightPrice the entry
     * with flag 2; both are sent as extras to the editors.
     */
    internal var priceList: List<ElectricityPrice>? = null
    internal var mDayPrice: ElectricityPrice? = null
    internal var mNightPrice: ElectricityPrice? = null

    /**
     * Limit reply, stored only when it carries an electricUpValue. It is passed to the limit
     * editor, so the extra is null when no limit is known.
     */
    private var mMonthInfo: EletricityMonthInfo? = null

    override fun layoutId(): Int {
        return R.layout.activity_electric
    }

    override fun initData() {
        // Placeholder texts, shown until the first replies arrive.
        tvYYTag.text = "(" + getString(R.string.electricity_price) + ")"
        tvTotalPower.text = getString(R.string.total_power_consumption) + " --°"
    }

    override fun initView() {
        titleBar.setPageTitle(getString(R.string.electricity_bill_statistics))
        // Each of these panels routes its clicks to accept, which dispatches by view id.
        clPriceDay.setOnClickListener(this as View.OnClickListener)
        clPriceNight.setOnClickListener(this as View.OnClickListener)
        clPriceLimit.setOnClickListener(this as View.OnClickListener)
        clDayNightSet.setOnClickListener(this as View.OnClickListener)
        tvGroupName.text = UserUtil.getCurrentHomeName()

        initBarChart()

        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this,titleBar)

        initTab()

    }

    override fun start() {
        // Data loading starts here, after initView has built the tabs and chart that the observers
        // write to.
        getNetData()
    }

    private fun initTab() {
        mCommonTab.setTextAllCaps(false)
        for (title in mTitles) {
            mTabEntities.add(ElectricTabEntity(title, 0, 0))
        }
        mCommonTab.setTabData(mTabEntities)
        mCommonTab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {

                // Position p requests cycle string p + 1, so position 2 asks for cycle "3" (thirty
                // days). Every cycle uses the same morning start string and an empty last
                // argument. The blocks are separate ifs, but only one can match.
                if (position == 0) {
                    mViewModel.getElectricCurveData(
                        UserUtil.getCurrentHomeId(),
                        "1",
                        DateUtil.getTimesMorningString(),
                        ""
                    )
                    LoggerUtil.e(position.toString())
                }

                if (position == 1) {
                    LoggerUtil.e(position.toString())
                    mViewModel.getElectricCurveData(
                        UserUtil.getCurrentHomeId(),
                        "2",
                        DateUtil.getTimesMorningString(),
                        ""
                    )
                }
                if (position == 2) {
                    LoggerUtil.e(position.toString())
                    mViewModel.getElectricCurveData(
                        UserUtil.getCurrentHomeId(),
                        "3",
                        DateUtil.getTimesMorningString(),
                        ""
                    )
                }

                if (position == 3) {
                    LoggerUtil.e(position.toString())
                    mViewModel.getElectricCurveData(
                        UserUtil.getCurrentHomeId(),
                        "4",
                        DateUtil.getTimesMorningString(),
                        ""
                    )
                }


            }

            // Tapping the active tab again sends no request.
            override fun onTabReselect(position: Int) {}
        })
    }

    private fun getNetData() {
        // All three requests use the current home id, so a change of home is picked up on the next
        // call.
        mViewModel.getElectricUpDownLiveData(UserUtil.getCurrentHomeId())
        mViewModel.getElectricLimitLiveData(UserUtil.getCurrentHomeId())
        mViewModel.getElectricCurveData(
            UserUtil.getCurrentHomeId(),
            "1",
            DateUtil.getTimesMorningString(),
            ""
        )
        LoggerUtil.e(UserUtil.getHimitInfo())

        // Blanks the price, time and limit texts. The rates observer appends phase entries to
        // tvDayAndNightTimeInfo instead of replacing them, so a reload without this reset would
        // stack a second set of entries.
        clearData()

    }


    override fun accept(v: View?) {
        // Every launch uses request code 1, which onActivityResult checks for. The "price" extra
        // tells the two editor classes which value is edited: 1 day rate, 2 night rate, 4 monthly
        // limit, 3 average.
        if (v?.id == R.id.clDayNightSet) {
            val intent = Intent(this, ElectricTimeSetActivity::class.java)
            // A null rate is sent as a null extra, and the editor receives no data.
            intent.putExtra("dayPrice", mDayPrice as Serializable?)
            intent.putExtra("nightPrice", mNightPrice as Serializable?)
            startActivityForResult(intent, 1)
        } else if (v?.id == R.id.clPriceDay) {
            val intent = Intent(this, ElectricPriceSetActivity::class.java)
            intent.putExtra("price", 1)
            intent.putExtra("price_data", mDayPrice as Serializable?)
            startActivityForResult(intent, 1)
        } else if (v?.id == R.id.clPriceNight) {
            val intent = Intent(this, ElectricPriceSetActivity::class.java)
            intent.putExtra("price", 2)
            intent.putExtra("price_data", mNightPrice as Serializable?)
            startActivityForResult(intent, 1)
        } else if (v?.id == R.id.clPriceLimit) {
            val intent = Intent(this, ElectricPriceLimitActivity::class.java)
            intent.putExtra("price", 4)
            intent.putExtra("price_data", mMonthInfo as Serializable?)
            startActivityForResult(intent, 1)
        } else if (v?.id == R.id.clAverage) {
            val intent = Intent(this, ElectricPriceLimitActivity::class.java)
            intent.putExtra("price", 3)
            startActivityForResult(intent, 1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 with result code 2 reloads. RESULT_OK (-1) or RESULT_CANCELED (0)
        // leave the screen as it is.
        if (requestCode == 1 && resultCode == 2) {
            getNetData()
        }
    }

    /**
     * 显示家庭选择弹窗
     */
    fun showGroupPop() {
        // Home names and ids are collected in mHomeList order. The popup itself receives
        // mHomeList.
        val groupList = arrayListOf<String?>()
        val homeIDList = arrayListOf<String?>()
        for (home in mHomeList) {
            groupList.add(home.defaultHomeName)
        }
        for (home in mHomeList) {
            homeIDList.add(home.id.toString())
        }
        XPopup.Builder(this).atView(findViewById<LinearLayout>(R.id.llShowGroup))
            .asCustom(PopShowGroup(this, mHomeList) {
                // A null choice is ignored. For a real choice, the cached replies and chart are
                // dropped before getNetData asks again, so bars from the previous home are not
                // left on screen.
                it?.let { home ->
                    tvGroupName.text = home.defaultHomeName
                    UserUtil.saveElectricityHomeId(home.id)
                    resetData()
                    getNetData()

                }
            })
            .show()
    }

    override fun initViewModelClz(): Class<ElectricModel> {
        return ElectricModel::class.java
    }

    override fun subscribeObservable() {
        // The base class registers its own observers first.
        super.subscribeObservable()

        // Like the other three cycles, the day reply is drawn even when its data list is empty,
        // which clears the chart.
        mViewModel.dayLiveData.observe(this, Observer {
            // The day reply is the one getNetData requests, so on every load or reload it moves
            // the tab strip back to "today" and sets the x-axis unit to hours.
            it?.let {
                dayResponse = it
                dayResponse?.let { response ->
                    refreshChartData(response, 0)
                    mCommonTab.currentTab = 0
                    tvXTag.text = "(" + getString(R.string.common_text_unit_hour) + ")"
                }
            }

        })
        mViewModel.sevenDayLiveData.observe(this, Observer {
            it?.let {
                // An empty reply is drawn too, which clears the chart and keeps it in step with
                // the tab.
                if (it.electricityData != null) {
                    LoggerUtil.e(it.electricityData.toString())
                    // A reply whose electricityData is null is skipped. The chart and tab then
                    // keep whatever was drawn before.
                    sevenDayResponse = it
                    sevenDayResponse?.let { response ->
                        refreshChartData(response, 1)
                        // Setting currentTab keeps the highlighted tab in step with the chart.
                        // This matters when the reply was not triggered by a tab tap.
                        mCommonTab.currentTab = 1
                        tvXTag.text = "(" + getString(R.string.day) + ")"
                    }
                }
            }

        })

        mViewModel.monthDayLiveData.observe(this, Observer {
            it?.let {
                if (it.electricityData != null) {
                    LoggerUtil.e(it.electricityData.toString())
                    monthDayResponse = it
                    monthDayResponse?.let { response ->
                        refreshChartData(response, 2)
                        mCommonTab.currentTab = 2
                        tvXTag.text = "(" + getString(R.string.day) + ")"
                    }
                }
            }

        })

        mViewModel.yearDayLiveData.observe(this, Observer {
            it?.let {
                if (it.electricityData != null) {
                    LoggerUtil.e(it.electricityData.toString())
                    yearDayResponse = it
                    yearDayResponse?.let { response ->
                        refreshChartData(response, 3)
                        mCommonTab.currentTab = 3
                        tvXTag.text = "(" + getString(R.string.common_text_unit_month) + ")"
                    }
                }
            }

        })

        mViewModel.electricUpDowLiveData.observe(this, Observer

        {
            // A null list leaves the previous rates and texts untouched.
            it ?: return@Observer
            //拿到价格列表 赋值界面显示
            mDayPrice = null
            mNightPrice = null
            priceList = it
            NotDoElse(true).elseLet { priceList = emptyList() }
            priceList?.let {
                // If several entries share a flag, the last one wins. Entries with flags other
                // than 1 and 2 are ignored.
                for (price in it) {
                    if (price.flag == 1) {
                        mDayPrice = price
                    }
                    if (price.flag == 2) {
                        mNightPrice = price
                    }
                }
                // Real day values are shown whenever a day rate exists. Without a day rate the
                // default "8:00 - 18:00" text is shown.
                if (mDayPrice != null) {
                    if (mDayPrice?.startTime != null) {
                        tvDayTime.text = mDayPrice?.startTime + " - " + mDayPrice?.endTime

                        tvDayAndNightTimeInfo.text =
                            tvDayAndNightTimeInfo.text.toString() + " " + getString(R.string.phase1) + ": ${mDayPrice?.startTime} - ${mDayPrice?.endTime}"
                    }
                    if (mDayPrice?.price != null) {
                        // NumberFormat.getInstance uses the default locale and keeps at most three
                        // fraction digits. For example, 0.12345 shows as 0.123 and 1234.5 as
                        // 1,234.5 in an English locale.
                        tvDayPrice.text = NumberFormat.getInstance().format(mDayPrice?.price)
                    }
                } else {
                    tvDayTime.text = "8:00 - 18:00"
                    tvDayAndNightTimeInfo.text =
                        tvDayAndNightTimeInfo.text.toString() + " " + getString(R.string.phase1) + ": 8:00 - 18:00"
                }

                if (mNightPrice != null) {
                    if (mNightPrice?.startTime != null) {
                        tvNightTime.text = mNightPrice?.startTime + " - " + mNightPrice?.endTime

                        tvDayAndNightTimeInfo.text =
                            tvDayAndNightTimeInfo.text.toString() + " " + getString(R.string.phase2) + ": ${mNightPrice?.startTime} - ${mNightPrice?.endTime}"
                    }
                    if (mNightPrice?.price != null) {

                        tvNightPrice.text = NumberFormat.getInstance().format(mNightPrice?.price)
                    }
                } else {
                    //没有数据使用默认数据
                    tvNightTime.text = "18:00 - 8:00"

                    tvDayAndNightTimeInfo.text =
                        tvDayAndNightTimeInfo.text.toString() + " " + getString(R.string.phase2) + ": 18:00 - 8:00"

                }

            }
        })

        mViewModel.electricLimitLiveData.observe(this, Observer {
            it ?: return@Observer
            // Reset first, so an emptied limit is not carried over from an earlier reply.
            mMonthInfo = null
            val value = it.electricUpValue

            if (value != null) {
                try {
                    // Converting through Float and then Int drops the fraction: 150.7 shows as
                    // 150. If the conversion throws, the text stays as clearData left it, but
                    // mMonthInfo is still stored on the next line.
                    tvPriceLimit.text = value.toFloat().toInt().toString()
                } catch (e: Exception) {
                }
                mMonthInfo = it
            }
            NotDoElse(true).elseLet { HiToastUtils.showError() }
        })
    }

    /**
     * 根据类型type获取对应的日期并刷新对应的图表
     */
    fun refreshChartData(response: ElectricityResultData, type: Int) {
        // Called by all four curve observers with type 0 to 3, the tab index.
        LoggerUtil.e("llllllll" + response.toString())
        tvTotalPower.text =
            getString(R.string.total_power_consumption) + " " + response.totalDegree + "kW·h"

        val labels = arrayListOf<String>()
        if (response.electricityData.isNullOrEmpty()) {
            // A null or empty list becomes an empty list, so the loops below add no bars and the
            // chart is redrawn blank.
            response.electricityData = arrayListOf()
        }
        val entries = arrayListOf<BarEntry>()
        when (type) {
            0, 3 -> {//日和年统计
                // Bar i sits at x = i with height electricityFree. labels[i] holds the text
                // IndexAxisValueFormatter prints under x = i. Three items give bars at 0, 1 and 2,
                // labelled in reply order.
                for (i in response.electricityData.indices) {
                    val entry = BarEntry(i.toFloat(), response.electricityData[i].electricityFree)
                    labels.add(response.electricityData[i].times)
                    entries.add(entry)
                }
            }
            1, 2 -> {//最近七日 最近30日
                for (i in response.electricityData.indices) {
                    val entry = BarEntry(i.toFloat(), response.electricityData[i].electricityFree)
                    // Takes the third "-"-separated piece of times, so a year-month-day value is
                    // labelled with its day only. A times value with fewer than two dashes throws
                    // IndexOutOfBoundsException.
                    val day = response.electricityData[i].times.split("-")[2]
                    labels.add(day)
                    entries.add(entry)
                }
            }
            else -> {}
        }

        val dataSet = BarDataSet(entries, "")
        initBarDataSet(dataSet)
        val data = BarData(dataSet)
        // A fresh BarData replaces the whole previous data set, so bars from another tab do not
        // remain.
        mBarChart?.data = data
        mBarChart?.data?.setValueFormatter(ZeroValueFormatter())

        mBarChart?.legend?.isEnabled = false
        mBarChart?.data?.notifyDataChanged()
        // The notify calls make the chart recompute its ranges from the new entries. invalidate
        // then redraws with the new labels.
        mBarChart?.notifyDataSetChanged()

        mBarChart?.xAxis?.valueFormatter = IndexAxisValueFormatter(labels)
        mBarChart?.invalidate()
    }

    /**
     * 初始化柱状统计图
     */
    private fun initBarChart() {
        // The chart is static: no border, grid background, description, zoom or drag. Only the
        // left axis is shown.
        barChartLayout.setBackgroundResource(R.color.color_text_white_ffffffff)
        mBarChart.setBackgroundResource(R.color.color_text_white_ffffffff)
        //不绘制边框和网格背景
        mBarChart.setDrawBorders(false)
        mBarChart.setDrawGridBackground(false)
        //隐藏描述文字
        val description = mBarChart.description
        description.isEnabled = false

        //双击不能进行图表的缩放
        mBarChart.isDoubleTapToZoomEnabled = false
        //不可以拖动
        mBarChart.isDragEnabled = false
        //不可以缩放
        mBarChart.setScaleEnabled(false)
        val xAxis = mBarChart.xAxis
        val valueFormatter = mBarChart.defaultValueFormatter
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawAxisLine(true)
        xAxis.setDrawGridLines(false)
        xAxis.setDrawLabels(true)
        xAxis.setDrawLabels(true)
        xAxis.axisLineColor = getColor(R.color.color_chart_color)
        xAxis.textColor = getColor(R.color.color_text_gray_77878E)
        val leftAxis = mBarChart.axisLeft
        val rightAxis = mBarChart.axisRight

        /**
         * 设置Y轴左侧起点为 0
         */
        leftAxis.axisMinimum = 0f


        /**
         * 设置Y轴的显示字体颜色
         */
        leftAxis.textColor = getColor(R.color.color_text_gray_77878E)


        /**
         * 不显示坐标右侧轴
         */
        rightAxis.isEnabled = false

        /**
         * 不绘制零线
         */
        leftAxis.setDrawZeroLine(false)


        /**
         * 设置是否绘制坐标轴
         */
        leftAxis.setDrawAxisLine(true)

        /**
         * 设置网格线颜色
         */
        leftAxis.gridColor = getColor(R.color.color_chart_color)

        /*
         * 设置轴线的颜色
         */
        leftAxis.axisLineColor = getColor(R.color.color_chart_color)
        leftAxis.setDrawLabels(true)
        leftAxis.setDrawGridLines(true)


        // The 2000 ms sweep runs once at setup, not on each refreshChartData.
        mBarChart.animateX(2000)

    }

    /**
     * 初始化柱状统计图DataSet
     */
    fun initBarDataSet(dataSet: BarDataSet) {
        // Applied by refreshChartData to every new data set. It sets line and bar colours from
        // resources, a highlight colour, and hides value labels on the bars.
        dataSet.formLineWidth = 1f
        dataSet.formSize = 15f
        dataSet.valueTextColor = resources.getColor(R.color.color_chart_color)
        dataSet.color = resources.getColor(R.color.color_chart_color)
        dataSet.highLightColor = resources.getColor(R.color.color_text_blue)
        dataSet.valueFormatter = ZeroValueFormatter()
        dataSet.setDrawValues(false)
    }

    fun clearData(){
        // Empties only the text views. The chart and cached replies are handled by resetData.
        tvDayAndNightTimeInfo.text=""
        tvDayPrice.text=""
        tvDayTime.text=""
        tvNightPrice.text=""
        tvNightTime.text=""
        tvPriceLimit.text=""
    }

    fun resetData(){
        // Empties the chart and forgets every cycle's last reply. showGroupPop calls it just
        // before getNetData.
        mBarChart?.clear()
        dayResponse=null
        sevenDayResponse=null
        monthDayResponse=null
        yearDayResponse=null




    }
}
