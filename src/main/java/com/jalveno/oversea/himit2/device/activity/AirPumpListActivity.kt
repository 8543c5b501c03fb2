/*
 * Shows the MyDeviceProperty entries in itemList in a RecyclerView through PumpListAdapter.
 * Tapping a row opens AirPumpActivity. The status bar is set up the same way as on the detail
 * screen.
 */
package com.jalveno.oversea.himit2.device.activity

import android.content.Intent

import androidx.recyclerview.widget.RecyclerView

import com.hi.base.base.BaseVmActivity
import com.hi.base.utils.StatusBarUtil
import com.hi.common.view.TitleBar
import com.zalmevik.juconnect.hismart.networks.request.device.model.MyDeviceProperty
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.adapter.PumpListAdapter
import com.jalveno.oversea.himit2.device.model.DeviceViewModel

class AirPumpListActivity : BaseVmActivity<DeviceViewModel>() {
    private var itemList = ArrayList<MyDeviceProperty>()
    /**
     * Created lazily on first access, which happens in initView, and given the same itemList
     * reference the activity holds.
     */
    private val pumpListAdapter by lazy { PumpListAdapter(R.layout.item_home_list, itemList) }
    override fun layoutId(): Int = R.layout.activity_air_pump_list

    override fun initView() {

        // The ?. skips the assignment if findViewById returns null, but the adapter is still
        // created and configured below.
        findViewById<RecyclerView>(R.id.mRvPumpList)?.adapter = pumpListAdapter
        pumpListAdapter.setDiffNewData(itemList)
        // The listener ignores position, so every row opens AirPumpActivity with an Intent that
        // carries no extras.
        pumpListAdapter.setOnItemClickListener { adapter, view, position ->
            startActivity(Intent(this, AirPumpActivity::class.java))
        }

        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, findViewById<TitleBar>(R.id.titleBar))

    }

    override fun initData() {

    }

    override fun start() {

    }

    override fun initViewModelClz(): Class<DeviceViewModel> = DeviceViewModel::class.java

    override fun subscribeObservable() {
        super.subscribeObservable()
    }
}
