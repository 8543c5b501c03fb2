/*
 * Shows energy-saving charts for a home's devices and links to the energy settings screens.
 * start() asks the EnergyViewModel for the device list; the device-list observer selects the first
 * device and requests today's curve, and each curve LiveData observer routes its response through
 * refreshChartData into the bar chart. The tab bar and the device-picker popup both rebuild the
 * request from mSeletedDeviceList and re-query the current tab, so that list is the shared state
 * behind every chart request. The line-chart setup and setData draw a segmented energy curve with
 * an optional temperature curve on the right axis.
 */
package com.jalveno.oversea.himit2.mine.activity

import android.content.Intent
import android.util.Log
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.hi.base.UserUtil
import com.hi.base.base.BaseVmActivity
import com.hi.base.global.DoElse
import com.hi.base.global.Else
import com.hi.base.global.NotDoElse
import com.hi.base.utils.StatusBarUtil
import com.hi.base.utils.TempUtil
import com.hi.base.utils.ToastUtils
import com.hi.common.pop.SimplePopTipView
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.core.listener.ISingleClickListener
import com.zalmevik.juconnect.core.utils.DateUtil
import com.zalmevik.juconnect.hismart.networks.request.device.model.CurveReq
import com.zalmevik.juconnect.hismart.networks.request.device.model.SavingData
import com.zalmevik.juconnect.hismart.networks.request.device.model.SysDeviceMore
import com.zalmevik.juconnect.hismart.networks.request.energy.model.EnergyCurveResponse
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import com.jalveno.oversea.himit2.mine.R
import com.jalveno.oversea.himit2.mine.bean.ElectricTabEntity
import com.jalveno.oversea.himit2.mine.custom.formatter.StringValueFormatter
import com.jalveno.oversea.himit2.mine.custom.renderer.CustomXAxisRenderer
import com.jalveno.oversea.himit2.mine.model.EnergyViewModel
import com.jalveno.oversea.himit2.mine.pop.PopShowHimit
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import kotlinx.android.synthetic.main.activity_energy_manager.*
import kotlin.math.round
import pers.victor.ext.Ext

/**
 * Chart tab positions are fixed at 0 = today, 1 = seven days, 2 = thirty days and 3 = one year.
 * getElectricityCurveData, refreshChartData, drawLineChart and the label code in setBarChartData
 * all rely on this numbering.
 */
class EnergyManagerActivity : BaseVmActivity<EnergyViewModel>() {
    /**
     * Lazy because getString needs the activity's resources, which are not ready while fields are
     * initialised at construction.
     */
    private val mTabTitleList by lazy {
        arrayOf(
            getString(R.string.today),
            getString(R.string.seven_days),
            getString(R.string.thirty_days),
            getString(R.string.one_years)
        )
    }
    /**
     * Filled once by initTab, one entry per title in the same order, and handed to the tab layout.
     */
    private val mTabEntities = ArrayList<CustomTabEntity>()
    /**
     * Devices whose curves are requested; every CurveReq list is rebuilt from this on each
     * request. It holds the first device after the list loads, or whatever the popup confirmed or
     * reset to.
     */
    private var mSeletedDeviceList = arrayListOf<SysDeviceMore>()
    /**
     * Every device returned by the device-list request, used by the popup and as the reset
     * default. addAll appends on each emission without clearing first, so showHimit removes equal
     * entries with distinct before showing them.
     */
    private var mHimitInfoList = arrayListOf<SysDeviceMore>()
    /**
     * Last curve result per tab, kept only as the value handed to refreshChartData; a null
     * emission is replaced by an empty response with total 0.
     */
    private var dayResponse: EnergyCurveResponse? = null
    private var sevenDayResponse: EnergyCurveResponse? = null
    private var monthDayResponse: EnergyCurveResponse? = null
    private var yearDayResponse: EnergyCurveResponse? = null

    override fun layoutId(): Int = R.layout.activity_energy_manager

    /**
     * initTab must run before drawLineChart, which reads mCommonTab.currentTab to decide whether
     * the right axis is shown.
     */
    override fun initView() {
        titleBar.setPageTitle(resources.getString(R.string.energy_management))
        titleBar.setPageRight(R.mipmap.ic_power_consumption)
        titleBar.setPageRightClickListener(EnergyManagerOpenPowerConsumption())
        // Shows the temperature unit tag next to the chart label.
        tvTempTag.text = "(${TempUtil.typeTag})"
        initTab()
        drawLineChart()
        initListenner()
        initRadioGroup()
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, titleBar)
    }

    /**
     * Wires the rows and buttons to the handlers and activities they open. Both electricity rows
     * open the same ElectricActivity.
     */
    private fun initListenner() {
        save_hand.singleClickListener(EnergyManagerOpenSaveEnergy)
        coefficient_hand.singleClickListener(EnergyManagerOpenCoefficientEnergy)
        ll_hand.singleClickListener(EnergyManagerOpenManualSceneAdd)
        ll_time.singleClickListener(EnergyManagerOpenTimedSceneAdd)
        ll_temp.singleClickListener(EnergyManagerOpenTempChangeSceneAdd)
        ll_monthly_elec.singleClickListener {
            startActivity(Intent(this, ElectricActivity::class.java))
        }
        ll_day_night_price.singleClickListener {
            startActivity(Intent(this, ElectricActivity::class.java))
        }
        ll_energy_saving.singleClickListener(EnergyManagerSavingRowOpenSaveEnergy)
        ll_energy_factor.singleClickListener(EnergyManagerFactorRowOpenCoefficientEnergy)
        // Tapping the switch opens the device-picker popup instead of toggling anything directly.
        switchSave.singleClickListener {
            showHimit()
        }
        // Raised above its siblings so that overlapping views do not take its clicks.
        ivEnergyTips.bringToFront()
        ivEnergyTips.singleClickListener {
            showExceptionTips()
        }
    }

    /**
     * Shows a modal tip explaining the energy data, with a single confirm button handled by
     * EnergyDataTipsConfirmCallback.
     */
    private fun showExceptionTips() {
        this.let {
            val tipPopView = SimplePopTipView(
                it,
                R.mipmap.ic_pop_tips,
                R.string.tips,
                R.string.mine_energy_data_tips,
                R.string.comfirm,
                R.color.pop_dialog_confirm_color
            )
            tipPopView.setOnConfirmCallback(EnergyDataTipsConfirmCallback())
            XPopup.Builder(it).asCustom(tipPopView).show()
        }
    }


    /**
     * Tapping either row checks its radio button only when it is not already checked. The change
     * listener below then sends the mode to the server once per real change, not on every tap.
     */
    private fun initRadioGroup() {
        llStandardMode.singleClickListener {
            if (!rbStandard.isChecked) {
                rbStandard.isChecked = true
            }
        }
        llSavingMode.singleClickListener {
            if (!rbSaving.isChecked) {
                rbSaving.isChecked = true
            }
        }
        // Saving mode is sent as "1" and standard mode as "2", together with the current home, the
        // stored energy wifi id, the morning time string from DateUtil and a fixed "3".
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.rbSaving) {
                mViewModel.modifyEnergyConservationState("1",UserUtil.getCurrentHomeId(),UserUtil.getEnergyHimitWifiId(),
                    DateUtil.getTimesMorningString(),"3")
            }

            if (checkedId == R.id.rbStandard) {
                mViewModel.modifyEnergyConservationState("2",UserUtil.getCurrentHomeId(),UserUtil.getEnergyHimitWifiId(),
                    DateUtil.getTimesMorningString(),"3")
            }
        }

    }

    override fun initData() {
    }

    /**
     * Starts the data chain: device list, then first device selected, then today's curve, then
     * chart.
     */
    override fun start() {
        getDeviceList()
        Ext.ctx = application
    }

    override fun initViewModelClz(): Class<EnergyViewModel> = EnergyViewModel::class.java

    /**
     * Builds one tab per title with both icon resources set to 0. Selecting a tab triggers a fresh
     * network request for that period; reselecting the current tab does nothing.
     */
    private fun initTab() {
        repeat(mTabTitleList.size) {
            mTabEntities.add(ElectricTabEntity(mTabTitleList[it], 0, 0))
        }
        mCommonTab.setTabData(mTabEntities)
        mCommonTab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                getElectricityCurveData(position)
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }

    /**
     * Builds one CurveReq (wifiId, systemNum) per selected device and requests the curve for the
     * given tab. It also sets currentTab explicitly, so a call from the popup keeps the tab bar in
     * sync, and it updates the x-axis unit label (hour, day, day, month). Any position outside 0
     * to 3 sends nothing.
     */
    private fun getElectricityCurveData(position: Int) {
        val mEnergyCurveRequest = arrayListOf<CurveReq>()
        mSeletedDeviceList.forEach {
            mEnergyCurveRequest.add(CurveReq(it.wifiId, it.systemNum))
        }
        // Only the today request takes the home id from getEnergyHomeId; the other three tabs use
        // getCurrentHomeId.
        if (position == 0) {
            LoggerUtil.e("$position")
            mCommonTab.currentTab = 0
            tvXXTag.text = getString(R.string.time_unit_hour)
            mViewModel.getDaySavingPower(
                UserUtil.getEnergyHomeId(),
                DateUtil.getTimesMorningString(),
                mEnergyCurveRequest
            )
        }
        if (position == 1) {
            LoggerUtil.e("$position")
            mCommonTab.currentTab = 1
            tvXXTag.text = getString(R.string.time_unit_day)
            mViewModel.getSevenSavingPower(
                UserUtil.getCurrentHomeId(),
                DateUtil.getTimesMorningString(),
                mEnergyCurveRequest
            )
        }
        if (position == 2) {
            LoggerUtil.e("$position")
            mCommonTab.currentTab = 2
            tvXXTag.text = getString(R.string.time_unit_day)
            mViewModel.getMonthSavingPower(
                UserUtil.getCurrentHomeId(),
                DateUtil.getTimesMorningString(),
                mEnergyCurveRequest
            )
        }
        if (position == 3) {
            LoggerUtil.e("$position")

            mCommonTab.currentTab = 3
            tvXXTag.text = getString(R.string.time_unit_month)
            mViewModel.getYearSavingPower(
                UserUtil.getCurrentHomeId(),
                DateUtil.getTimesMorningString(),
                mEnergyCurveRequest
            )
        }
    }

    /**
     * Clears the line chart and requests today's curve for the current selection. It is called
     * after the device list loads, so the first chart shown is always the today view.
     */
    private fun getNetData() {
        mLineChart?.clear()
        mLineChart?.invalidate()

        val mEnergyCurveRequest = arrayListOf<CurveReq>()
        mSeletedDeviceList.forEach {
            mEnergyCurveRequest.add(CurveReq(it.wifiId, it.systemNum))
        }
        mViewModel.getDaySavingPower(
            UserUtil.getCurrentHomeId(),
            DateUtil.getTimesMorningString(),
            mEnergyCurveRequest
        )
    }

    /**
     * Clears the line chart before asking for the home's devices. The "0" argument is passed
     * through unchanged.
     */
    fun getDeviceList() {
        mLineChart?.clear()
        mLineChart?.invalidate()
        mViewModel.getDeviceList(UserUtil.getCurrentHomeId(), "0")
    }

    /**
     * Each LiveData maps to one step of the flow. The curve observers pass a fixed tab index to
     * refreshChartData, so a response is drawn with its own tab's layout whichever tab is showing.
     */
    override fun subscribeObservable() {
        super.subscribeObservable()


        // A null emission is ignored. An empty or missing device list leaves the selection and
        // chart unchanged.
        mViewModel.deviceListLiveData.observe(this) {
            if (it == null) {
                return@observe
            }
            val hasDevice = !it.sysDeviceMoreInfos.isNullOrEmpty()
            val result: Else = if (hasDevice) {
                mSeletedDeviceList.clear()
                // Only the first device starts out selected. For example, with devices A, B and C,
                // the first chart covers A alone until the popup changes the selection.
                mSeletedDeviceList.add(it.sysDeviceMoreInfos[0])
                mHimitInfoList.addAll(it.sysDeviceMoreInfos)
                // The first device's wifiId is stored for the mode-change calls in initRadioGroup.
                UserUtil.setEnergyHimitWifiId(mHimitInfoList[0].wifiId)
                getNetData()
                NotDoElse(hasDevice)
            } else {
                DoElse(hasDevice)
            }
            // The else branch here has an empty body, so no action follows for a home without
            // devices.
            result.elseLet {
            }

        }
        mViewModel.stateLiveData.observe(this) {
        }

        // If the LiveData value itself is null, an empty response with total 0 is drawn, which
        // shows "0.0kW·h". A non-null value whose result is null leaves dayResponse null, and then
        // the apply block skips drawing entirely.
        mViewModel.dayLiveData.observe(this) {
            LoggerUtil.e("节能dayLiveData：$it")
            dayResponse = it?.result
            if (it == null) {
                dayResponse =
                    EnergyCurveResponse(arrayListOf(), arrayListOf(), 0f)
            }
            dayResponse?.apply {
                refreshChartData(this, 0)
            }
        }
        mViewModel.sevenDayLiveData.observe(this) {
            LoggerUtil.e("节能sevenDayLiveData：$it")
            sevenDayResponse = it?.result
            if (it == null) {
                sevenDayResponse =
                    EnergyCurveResponse(arrayListOf(), arrayListOf(), 0f)
            }
            sevenDayResponse?.apply {
                refreshChartData(this, 1)
            }
        }
        mViewModel.monthDayLiveData.observe(this) {
            monthDayResponse = it?.result
            if (it == null) {
                monthDayResponse =
                    EnergyCurveResponse(arrayListOf(), arrayListOf(), 0f)
            }
            monthDayResponse?.apply {
                refreshChartData(this, 2)
            }
        }
        mViewModel.yearDayLiveData.observe(this) {
            yearDayResponse = it?.result
            if (it == null) {
                yearDayResponse =
                    EnergyCurveResponse(arrayListOf(), arrayListOf(), 0f)
            }
            yearDayResponse?.apply {
                refreshChartData(this, 3)
            }
        }

    }

    /**
     * Switches the display to the bar chart by hiding the line chart, then styles it: no zoom,
     * drag or scale, x labels at the bottom without grid lines, left axis starting at 0 with grid
     * lines, and the right axis disabled. It is called on every refresh, so these settings are
     * reapplied each time.
     */
    private fun drawBarChart(){
        mLineChart.visibility = View.GONE
        mBarChart.visibility = View.VISIBLE
        mBarChart.setBackgroundResource(R.color.color_text_white_ffffffff)
        mBarChart.setDrawBorders(false)
        mBarChart.setDrawGridBackground(false)
        val description = mBarChart.description
        description.isEnabled = false
        mBarChart.isDoubleTapToZoomEnabled = false
        //拖拽
        mBarChart.isDragEnabled = false
        //缩放
        mBarChart.isScaleEnabled = false
        var xAxis =   mBarChart.xAxis
        val formatter = mBarChart.defaultValueFormatter
        xAxis.position = XAxis.XAxisPosition.BOTTOM //X轴位置 顶部 底部
        xAxis.setDrawAxisLine(true)// X轴轴线
        xAxis.setDrawGridLines(false)// X轴分割线
        xAxis.setDrawLabels(true)// X轴label
        xAxis.axisLineColor = getColor(R.color.color_chart_color)// X轴轴线颜色
        val axisLeft = mBarChart.axisLeft
        val axisRight = mBarChart.axisRight

        axisLeft.axisMinimum = 0f
        axisLeft.textColor = getColor(R.color.color_text_gray_77878E)
        //设置右侧Y轴是否显示
        axisRight.isEnabled = false
        axisLeft.setDrawZeroLine(false)
        axisLeft.setDrawAxisLine(true)
        axisLeft.gridColor = getColor(R.color.color_chart_color)
        axisLeft.axisLineColor = getColor(R.color.color_chart_color)
        axisLeft.setDrawLabels(true)
        axisLeft.setDrawGridLines(true)
    }
    /**
     * Shows the line chart and hides the bar chart, applying the same non-interactive styling. The
     * right axis is enabled only while tab 0 is current, because only that tab adds the
     * temperature data set bound to the right axis in setData.
     */
    private fun drawLineChart() {
        mLineChart.visibility = View.VISIBLE
        mBarChart.visibility = View.GONE
        lineChartLayout.setBackgroundResource(R.color.color_text_white_ffffffff)
        //设置图表的背景颜色
        mLineChart?.setBackgroundResource(R.color.color_text_white_ffffffff)
        //不显示图标的边框
        mLineChart?.setDrawBorders(false)
        //不绘制网格
        mLineChart?.setDrawGridBackground(false)
        //去掉右下角的描述
        val description = mLineChart?.description
        description?.isEnabled = false
        //双击不放大图表
        mLineChart?.isDoubleTapToZoomEnabled = false
        //拖拽
        mLineChart?.isDragEnabled = false
        //缩放
        mLineChart?.isScaleEnabled = false
        mLineChart?.setDrawMarkers(true)
        var xAxis = mLineChart?.xAxis
        val formatter = mLineChart?.defaultValueFormatter
        xAxis?.position = XAxis.XAxisPosition.BOTTOM //X轴位置 顶部 底部
        xAxis?.setDrawAxisLine(true)// X轴轴线
        xAxis?.setDrawGridLines(false)// X轴分割线
        xAxis?.setDrawLabels(true)// X轴label
        xAxis?.axisLineColor = getColor(R.color.color_chart_color)// X轴轴线颜色
        xAxis?.textColor = getColor(R.color.color_text_gray_77878E)

        val axisLeft = mLineChart?.axisLeft
        val axisRight = mLineChart?.axisRight

        axisLeft?.axisMinimum = 0f
        axisLeft?.textColor = getColor(R.color.color_text_gray_77878E)
        axisLeft?.setDrawZeroLine(false)
        axisLeft?.setDrawAxisLine(true)
        axisLeft?.setDrawLabels(true)
        axisLeft?.setDrawGridLines(true)
        axisLeft?.gridColor = getColor(R.color.color_chart_color)
        axisLeft?.axisLineColor = getColor(R.color.color_chart_color)
        // 右侧Y轴只在"今天"页签显示
        var position = mCommonTab.currentTab == 0
        if (position){
            axisRight?.isEnabled = true
            axisRight?.axisMinimum = 0f
            axisRight?.textColor = getColor(R.color.color_text_gray_77878E)
            axisRight?.setDrawZeroLine(false)
            axisRight?.setDrawAxisLine(true)
            axisRight?.setDrawLabels(true)
            axisRight?.isInverted =false
            axisRight?.axisLineWidth = 1f
            axisRight?.setDrawGridLines(false)
            axisRight?.gridColor = getColor(R.color.color_chart_color)
            axisRight?.axisLineColor = getColor(R.color.color_chart_color)
        }else{
            axisRight?.isEnabled = false
        }
    }

    /**
     * All four tabs are currently drawn the same way: the save label is hidden, the bar chart is
     * shown and filled from afterEnergySavingData. A null response clears only the line chart, so
     * any bar data already drawn stays in place.
     */
    private fun refreshChartData(energyCurveResponse: EnergyCurveResponse?, typeIndex: Int) {
        if (energyCurveResponse == null) {
            mLineChart?.clear()
            return
        }
        //总计
        tvTotal?.text = "${getString(R.string.total)} ${String.format("%.1f", energyCurveResponse.totalDegree)}kW·h"
        // A null or empty list is replaced by a new empty list so that the cast below never sees
        // null. With an empty list, setBarChartData changes nothing on the chart.
        if (energyCurveResponse.afterEnergySavingData.isNullOrEmpty()) {
            energyCurveResponse.afterEnergySavingData = arrayListOf()
        }
        when (typeIndex) {
            0 -> {
                savelabel_ll.visibility = View.GONE
                drawBarChart()
                setBarChartData(energyCurveResponse.afterEnergySavingData as ArrayList<SavingData>)
            }

            1, 2 -> {
                savelabel_ll.visibility = View.GONE
                drawBarChart()
                setBarChartData(energyCurveResponse.afterEnergySavingData as ArrayList<SavingData>)
            }

            3 -> {
                savelabel_ll.visibility = View.GONE
                drawBarChart()
                setBarChartData(energyCurveResponse.afterEnergySavingData as ArrayList<SavingData>)
            }

        }


    }


    /**
     * With no known devices it shows a toast. Otherwise it opens the picker anchored at
     * switchSave, with the de-duplicated device list and the current selection. Confirm replaces
     * the selection with the chosen devices; reset goes back to the first known device. Both then
     * re-query the tab currently showing.
     */
    private fun showHimit() {

        // 未绑定任何产品
        if (mHimitInfoList.isNullOrEmpty()) {
            ToastUtils.showShort(getString(R.string.not_add_device))
        } else {
            var mHimitInfoListFinal= arrayListOf<SysDeviceMore>()

            mHimitInfoListFinal.addAll(mHimitInfoList.distinct())
            Log.d("dev------", mHimitInfoList.size.toString())
            LoggerUtil.i(
                "PopShowHimit + mSeletedDeviceList$mSeletedDeviceList"
            )
            XPopup.Builder(this)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .atView(switchSave)
                .asCustom(
                    PopShowHimit(
                        getString(R.string.reset),
                        getString(R.string.comfirm),
                        this,
                        mHimitInfoListFinal,
                        mSeletedDeviceList,
                        {

                            LoggerUtil.i(
                                "PopShowHimit + onConfirmListener$it"
                            )
                            // Cleared and refilled in place rather than reassigned, so the list
                            // object passed into the popup stays the same one this activity reads.
                            mSeletedDeviceList.clear()
                            mSeletedDeviceList.addAll(it)
                            getElectricityCurveData(mCommonTab.currentTab)
                        },
                        {

                            LoggerUtil.i(
                                "PopShowHimit + onResetListener"
                            )
                            mSeletedDeviceList.clear()
                            mSeletedDeviceList.add(mHimitInfoList[0])
                            LoggerUtil.i(
                                "PopShowHimit + onConfirmListener$it"
                            )
                            getElectricityCurveData(mCommonTab.currentTab)
                        }
                    )
                )
                .show()
        }
    }



    /**
     * Each item becomes a bar at x = index with height energyValue, and the x labels come from
     * times. Nothing happens for an empty list. The renderer also receives the list, so any
     * shortened times written back here are what it sees.
     */
    private fun setBarChartData(savingDataList: ArrayList<SavingData>) {
        val XLabel = arrayListOf<String>()
        val yValue = arrayListOf<BarEntry>()
        if (savingDataList.size > 0) {
            for (i in savingDataList.indices) {
                val val1 = savingDataList[i].energyValue

                val time = i
                val entry = BarEntry(time.toFloat(), val1)
                // On the seven- and thirty-day tabs, a time with three or more "-"-separated parts
                // is cut down to its third part. For example, "x-y-17" becomes the label "17", and
                // that shortened value is also written back into the item. Other tabs use times
                // unchanged.
                if (mCommonTab.currentTab == 1 || mCommonTab.currentTab == 2) {
                    val str = savingDataList[i].times
                    if (str.split("-").size > 2) {
                        XLabel.add(str.split("-")[2])
                        savingDataList[i].times = str.split("-")[2]
                    } else {
                        XLabel.add(savingDataList[i].times)
                    }
                } else {
                    XLabel.add(savingDataList[i].times)
                }

                yValue.add(entry)
            }
            val dataSet = BarDataSet(yValue, "")
            dataSet.formLineWidth = 1f
            dataSet.formSize = 15f
            dataSet.setDrawValues(false)
            val axisLeft = mBarChart.axisLeft

            // Only the first item's real flag is checked. When it equals 1, the left-axis labels,
            // the y tag and the total are shown. Any other value makes the axis text transparent
            // and hides the tag and total while keeping their layout space.
            if (savingDataList[0].real==1){
                axisLeft.textColor = getColor(R.color.color_text_gray_77878E)
                tvYYTag.visibility = View.VISIBLE
                tvTotal.visibility = View.VISIBLE
            }else{
                axisLeft.textColor = getColor(R.color.transparent)
                tvYYTag.visibility = View.INVISIBLE
                tvTotal.visibility = View.INVISIBLE
            }
            dataSet.color = resources.getColor(R.color.color_chart_color)
            dataSet.highLightColor = resources.getColor(R.color.color_text_blue)
            val lineData = BarData(dataSet)
            mBarChart?.data = lineData
            mBarChart?.legend?.isEnabled = false
            // One label slot per bar with a granularity of 1 keeps exactly one label at each
            // integer x, indexed into XLabel by StringValueFormatter.
            mBarChart?.xAxis?.setLabelCount(XLabel.size, false)
            mBarChart?.xAxis?.textSize =8f
            mBarChart?.xAxis?.granularity =1f
            mBarChart?.xAxis?.setDrawLabels(true)
            mBarChart?.xAxis?.valueFormatter = StringValueFormatter(XLabel)
            val customXAxisRenderer = CustomXAxisRenderer(mBarChart.viewPortHandler, mBarChart.xAxis, mBarChart.getTransformer(YAxis.AxisDependency.LEFT), savingDataList )
            mBarChart.setXAxisRenderer(customXAxisRenderer)
            // The view is invalidated before notifying the data change. The notifications
            // recompute the axis ranges for the new data set.
            mBarChart.invalidate()
            mBarChart.data?.notifyDataChanged()
            mBarChart.notifyDataSetChanged()

        }

    }
        /**
         * Builds the line-chart version of the curve. The energy line is split into segments
         * wherever saveMode changes, each segment is coloured by its mode, and on tab 0 a
         * temperature line is added on the right axis. Labels follow the same third-part
         * shortening as the bar chart for tabs 1 and 2, but times is not written back here.
         */
        private fun setData(savingDataList: ArrayList<SavingData>) {
            val XLabel = arrayListOf<String>()
            val dayData = arrayListOf<SavingData>()

            for (i in savingDataList.indices) {
                val str = savingDataList[i].times
                if (mCommonTab.currentTab == 1 || mCommonTab.currentTab == 2) {
                    if (str.split("-").size > 2) {
                        XLabel.add(str.split("-")[2])
                    } else {
                        XLabel.add(savingDataList[i].times)
                    }
                } else {
                    XLabel.add(savingDataList[i].times)
                }

                dayData.add(savingDataList[i])
            }
            //LineDataSet对象保存每条线的数据 和样式
            //一个LineDataSet代表一组线的数据
            val lineDatas = arrayListOf<ArrayList<Entry>>()
            val yValue = arrayListOf<Entry>()
            val isEnergySavings = arrayListOf<Int?>()
            var onTempChanged = arrayListOf<Entry>()

            // The segmenting below needs at least one point. With an empty list the chart is left
            // unchanged.
            if (dayData.size > 0 && XLabel.size > 0) {
                var tempValue: SavingData = dayData[0]
                // 节能模式变化时开始新的一段曲线，并以上一个点作为起点
                dayData.forEachIndexed { index, it ->
                    val val1 = round(it.energyValue)
                    val val2 = round(TempUtil.getTypeTemp(it.temperature))
                    val entry1 = Entry(index.toFloat(), val1)
                    val entry2 = Entry(index.toFloat(), val2)
                    yValue.add(entry2)
                    if (index != 0) {
                        // When the mode changes, the finished segment is stored with the previous
                        // point's mode, and the new segment starts at the previous point. Adjacent
                        // segments therefore share an endpoint and the line has no gap. For
                        // example, modes 1,1,2,2 give two segments: indices 0 to 1 in mode 1, and
                        // 1 to 3 in mode 2.
                        if (tempValue.saveMode != it.saveMode) {
                            lineDatas.add(onTempChanged)
                            isEnergySavings.add(tempValue.saveMode)
                            onTempChanged = arrayListOf()
                            onTempChanged.add(
                                Entry(
                                    index.toFloat() - 1, round(tempValue.energyValue)
                                )
                            )
                            onTempChanged.add(entry1)
                        } else {
                            onTempChanged.add(entry1)
                        }
                    } else {

                        onTempChanged.add(entry1)
                    }
                    // The last point closes the open segment, so lineDatas and isEnergySavings
                    // always end with the same length and index-aligned.
                    if (index == dayData.size - 1) {
                        lineDatas.add(onTempChanged)
                        isEnergySavings.add(it.saveMode)
                    }
                    tempValue = it
                }


                //在LineDataSet的基础上创建LineData对象  LineData对象中可以存放多个LineDataSet
                val allLineDataSet = arrayListOf<ILineDataSet>()

                lineDatas.forEachIndexed { index, vale ->
                    val lineDataSetMore = LineDataSet(vale, "")

                    //设置线的宽度
                    lineDataSetMore.lineWidth = 2f
                    lineDataSetMore.setDrawValues(false)
                    //设置曲线阶梯程度 0表示折线图 0-1.0 越大阶梯越明显
                    lineDataSetMore.cubicIntensity = 0.0f
                    //设置折点圆
                    lineDataSetMore.circleRadius = 0f
                    //禁止绘制圆孔 有的图有圆孔，化成空心圆
                    lineDataSetMore.setDrawCircles(false)
                    //设置模式 线性 或者阶梯型
                    lineDataSetMore.mode = LineDataSet.Mode.LINEAR//线性
                    //左侧的Y轴是显示还是右侧的
                    lineDataSetMore.axisDependency = YAxis.AxisDependency.LEFT
                    lineDataSetMore.setDrawFilled(false)//不绘制渐变区域
                    //设置是否绘制显示数据
                    lineDataSetMore.setDrawValues(false)
                    // Mode 1 segments use the theme colour; every other mode, including null, is
                    // drawn grey.
                    when (isEnergySavings[index]) {
                        1 -> {
                            lineDataSetMore.color = resources.getColor(R.color.color_theme)
                        }

                        else -> {
                            lineDataSetMore.color = resources.getColor(R.color.color_gray)
                        }
                    }
                    //设置图表折线可以高亮
                    lineDataSetMore.isHighlightEnabled = true
                    allLineDataSet.add(lineDataSetMore)
                }
                //温度曲线分层显示
                if (mCommonTab.currentTab == 0) {
                    val lineDataSet = LineDataSet(yValue, "")
                    //设置线的宽度
                    lineDataSet.lineWidth = 2f
                    //设置曲线阶梯程度 0表示折线图 0-1.0 越大阶梯越明显
                    lineDataSet.cubicIntensity = 0.2f
                    //设置折点圆
                    lineDataSet.circleRadius = 3f
                    //禁止绘制圆孔 有的图有圆孔，化成空心圆
                    lineDataSet.setDrawCircles(false)
                    //设置模式 线性 或者阶梯型
                    lineDataSet.mode = LineDataSet.Mode.LINEAR//线性
                    //左侧的Y轴是显示还是右侧的
                    lineDataSet.axisDependency = YAxis.AxisDependency.RIGHT
                    lineDataSet.setDrawFilled(false)//不绘制渐变区域
                    //设置是否绘制显示数据
                    lineDataSet.setDrawValues(false)
                    lineDataSet.color = resources.getColor(R.color.color_temp_curve)
                    //设置图表折线可以高亮
                    lineDataSet.isHighlightEnabled = true
                    allLineDataSet.add(lineDataSet)
                }
                //传入包含Linedataset对象中显示所有
                val lineData = LineData(allLineDataSet)

                mLineChart?.data = lineData
                mLineChart?.legend?.isEnabled = false
                mLineChart?.data?.notifyDataChanged()
                mLineChart?.notifyDataSetChanged()
                mLineChart?.xAxis?.valueFormatter = IndexAxisValueFormatter(XLabel)
                mLineChart?.invalidate()
            }
        }


    /**
     * Builds 25 hourly-style items for x = 0 to 24, each with a random integer temperature from 16
     * to 32. Items 8 to 15 have values falling from 150 to 80 and 1 in the fourth argument; all
     * other items have x * 10 and 2 in that position.
     */
    private fun justForTest(): ArrayList<SavingData> {
        val savingDataList = arrayListOf<SavingData>()
        (0..24).forEach {
            val testTemp = IntRange(16, 32).random().toFloat()
            LogUtils.i("random $testTemp")
            // For example, item 10 falls in the middle range and gets the value (23 - 10) * 10 =
            // 130.
            if (it < 8) {
                savingDataList.add(SavingData("$it", it * 10f, testTemp, 2, 1, 1))
            } else if (8 <= it && 15 >= it) {
                savingDataList.add(SavingData("$it", (23 - it) * 10f, testTemp, 1, 1, 1))
            } else {
                savingDataList.add(SavingData("$it", it * 10f, testTemp, 2, 1, 1))
            }
        }
        return savingDataList
    }
}
