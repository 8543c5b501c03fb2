/*
 * Shows the attributes of one HiMit unit, chosen by the wifi_id extra: its MCU and Wi-Fi versions
 * and a list of child devices. start() requests that unit's attributes for the current home. The
 * observer fills the version labels and appends the child devices to mData, which the adapter
 * displays. The two version rows open HimitAttrWifiSoftActivity, and a list item opens
 * HimitAttrNameActivity to rename that child, all with request code 1. When a child activity
 * returns result code 2 with an id and a name, onActivityResult renames the matching entries in
 * mData and redraws the list.
 */
package com.jalveno.oversea.himit2.device.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.hi.base.UserUtil
import com.hi.base.base.BaseVmActivity
import com.hi.base.global.DoElse
import com.hi.base.global.Else
import com.hi.base.global.NotDoElse
import com.hi.base.utils.StatusBarUtil
import com.hi.common.view.TitleBar
import com.zalmevik.juconnect.core.listener.ISingleClickListener
import com.zalmevik.juconnect.hismart.networks.request.device.model.ControlDeviceInfo
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.adapter.ChildrenDeviceAdapter
import com.jalveno.oversea.himit2.device.model.DeviceViewModel

class HimitAttrActivity : BaseVmActivity<DeviceViewModel>() {
    var mWifiId: String? = null
    /**
     * The adapter is built lazily on first access in initView, so mData is already set even though
     * it is declared below. The adapter wraps the same list that the observer and onActivityResult
     * change.
     */
    private val mAdapter: ChildrenDeviceAdapter by lazy {
        ChildrenDeviceAdapter(mData, R.layout.item_himit_children)
    }

    private var mData = ArrayList<ControlDeviceInfo>()

    override fun layoutId(): Int {
        return R.layout.activity_himit_attr
    }

    override fun initData() {
        // This stays null when the extra is missing. start() then sends no request, and both
        // version rows ignore clicks.
        mWifiId = intent.getStringExtra("wifi_id")
    }


    override fun initView() {
        findViewById<TitleBar>(R.id.titleBar).setPageTitle(resources.getString(R.string.attributes))
        findViewById<TitleBar>(R.id.titleBar).setPageRight(resources.getString(R.string.relationship))
        findViewById<TitleBar>(R.id.titleBar).setPageRightClickListener(object:ISingleClickListener{
            override fun accept(view: View?) {
                // The relationship screen is opened by its route path and receives mWifiId even
                // when that is null.
                ARouter.getInstance()
                    .build("/device/OuterInnerRelationActivity")
                    .withString("wifi_id",mWifiId)
                    .navigation()
            }
        })
        findViewById<LinearLayout>(R.id.llWifiUpdate).setOnClickListener {
            if (!TextUtils.isEmpty(mWifiId)){
                val intent = Intent(this@HimitAttrActivity, HimitAttrWifiSoftActivity::class.java)
                intent.putExtra("type", "wifi")
                intent.putExtra("wifi_id", mWifiId)
                // The labels' current text is sent as the versions, so it is whatever the observer
                // last wrote there.
                intent.putExtra("wifi_version", findViewById<TextView>(R.id.tvWifiVersion).text)
                intent.putExtra("mcu_version", findViewById<TextView>(R.id.tvMcuVersion).text)
                startActivityForResult(intent, 1)
            }
        }
        findViewById<LinearLayout>(R.id.llMcuUpdate).setOnClickListener {
            if (!TextUtils.isEmpty(mWifiId)){
                val intent = Intent(this@HimitAttrActivity, HimitAttrWifiSoftActivity::class.java)
                intent.putExtra("type", "mcu")
                intent.putExtra("wifi_id", mWifiId)
                intent.putExtra("wifi_version", findViewById<TextView>(R.id.tvWifiVersion).text)
                intent.putExtra("mcu_version", findViewById<TextView>(R.id.tvMcuVersion).text)
                startActivityForResult(intent, 1)
            }
        }
        findViewById<RecyclerView>(R.id.rvHimit).adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(this@HimitAttrActivity, HimitAttrNameActivity::class.java)
            intent.putExtra("name", mData[position].name)
            // The id is sent as a string, and onActivityResult parses the returned id back to Int
            // to find the item.
            intent.putExtra("id", mData[position].id.toString())
            startActivityForResult(intent, 1)
        }

        StatusBarUtil.darkMode(this)
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        StatusBarUtil.setPaddingSmart(this, titleBar)
    }

    override fun start() {
        mWifiId?.let {
            mViewModel.getHmtAttrInfo(it, UserUtil.getCurrentHomeId())
        }
    }

    override fun initViewModelClz(): Class<DeviceViewModel> {
        return DeviceViewModel::class.java
    }

    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.hmtAttrInfoData.observe(this, Observer { response ->
            val isNull = response == null
            // the block only runs for a non-null response
            val result: Else = if (isNull) NotDoElse(isNull) else DoElse(isNull)
            result.elseLet {
                findViewById<TextView>(R.id.tvMcuVersion).text = response.mcuVersion
                findViewById<TextView>(R.id.tvWifiVersion).text = response.wifiVersion
                findViewById<TextView>(R.id.tvWifId).text = mWifiId
                val attrList = response.attrDeviceInfoList
                if (attrList != null) {
                    // Items are appended rather than replaced, so each emission adds to what mData
                    // already holds.
                    mData.addAll(attrList)
                    mAdapter.setList(mData)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 2 for request 1 is handled. For example, a returned id "7" with name
        // "Lamp" renames every item whose id is 7.
        if (requestCode == 1 && resultCode == 2) {
            val id = data?.getStringExtra("id")
            val name = data?.getStringExtra("name")
            for (item in mData) {
                val deviceId = item.id
                // The id is parsed once per item only when id is non-null, so an empty mData
                // parses nothing, and a non-numeric id makes Integer.parseInt throw
                // NumberFormatException.
                if (id != null && deviceId == Integer.parseInt(id) && name != null) {
                    item.name = name
                }
            }
            // The whole list is redrawn even when no item matched.
            mAdapter.notifyDataSetChanged()
        }
    }

}
