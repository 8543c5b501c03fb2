/*
 * Shows a ranking of device power consumption. The activity asks DeviceViewModel for the list.
 * When the observed response arrives, it copies the entries into itemList, pairs each with a
 * percentage in itemListExtra, and refreshes the adapter. An empty-state layout shows whenever
 * itemList is still empty after a response.
 */
package com.jalveno.oversea.himit2.home.activity

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.hi.base.base.BaseVmActivity
import com.hi.base.utils.StatusBarUtil
import com.hi.common.view.TitleBar
import com.zalmevik.juconnect.core.global.Paths
import com.zalmevik.juconnect.hismart.networks.request.device.model.PowerConsumption
import com.zalmevik.juconnect.hismart.networks.request.device.model.PowerConsumptionExtra
import com.zalmevik.juconnect.hismart.networks.request.device.model.PowerConsumptionResponse
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.device.model.DeviceViewModel
import com.jalveno.oversea.himit2.home.adapter.PowerConsumptionAdapter

@Route(path = Paths.Scene.PowerConsumptionActivity)
class PowerConsumptionActivity : BaseVmActivity<DeviceViewModel>() {

    /**
     * Raw entries from received responses; updateView checks it to choose the empty state.
     */
    private var itemList = ArrayList<PowerConsumption>()
    private var itemListExtra = ArrayList<PowerConsumptionExtra>()
    /**
     * Built on first use with itemListExtra, the list the observer fills before calling
     * notifyDataSetChanged.
     */
    private val mAdapter: PowerConsumptionAdapter by lazy {
        PowerConsumptionAdapter(itemListExtra)
    }

    override fun start() {
    }

    override fun initData() {
        // Only starts the request; the results arrive through powerConsumptionData in
        // subscribeObservable.
        mViewModel.getPowerConsumptionList()
    }

    override fun initView() {
        findViewById<TitleBar>(R.id.titleBar)
            .setPageTitle(getString(R.string.power_consumption_ranking))
        findViewById<RecyclerView>(R.id.mRecyclerView)?.apply {
            adapter = mAdapter
        }
        StatusBarUtil.darkMode(this)
        // Pads the title bar so it is not drawn under the status bar.
        StatusBarUtil.setPaddingSmart(this, findViewById<TitleBar>(R.id.titleBar))
    }

    override fun layoutId(): Int {
        return R.layout.activity_save_engery
    }

    override fun initViewModelClz(): Class<DeviceViewModel> {
        return DeviceViewModel::class.java
    }

    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.powerConsumptionData.observe(this, Observer<PowerConsumptionResponse> {
            // A null response returns early, skipping both the list filling and updateView.
            it ?: return@Observer
            it.powerConsumptionList?.let { item ->
                if (item.isNotEmpty()){
                    itemList.addAll(item)
                    // Each entry's share is relative to the first (highest) entry
                    val firstItem = itemList[0]
                    for(it2 in itemList) {
                        // The first entry always maps to 100 when its power is nonzero.
                        itemListExtra.add(PowerConsumptionExtra(it2, (it2.power/firstItem.power*100).toInt()))
                    }

                    mAdapter.notifyDataSetChanged()
                }

            }

            // Runs even when the list was null or empty, so the empty-state layout appears if
            // nothing has been loaded.
            updateView()
        })
    }

    private fun updateView() {
        if (itemList.isEmpty()) {
            findViewById<LinearLayout>(R.id.no_message_layout).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.no_message_layout).visibility = View.GONE
        }
    }
}
