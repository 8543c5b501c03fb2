/*
 * Lists devices in a RecyclerView through DeviceAdapter over itemList, which initData fills with
 * sample entries. The title bar's right icon opens AddDeviceActivity for a result with request
 * code 0. The status bar gets the dark style, with padding above the title bar.
 */
package com.jalveno.oversea.himit2.mine.activity

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.hi.base.base.BaseVmActivity
import com.hi.base.utils.StatusBarUtil
import com.hi.common.view.TitleBar
import com.zalmevik.juconnect.hismart.networks.request.home.model.Device
import com.jalveno.oversea.himit2.mine.R
import com.jalveno.oversea.himit2.mine.adapter.DeviceAdapter
import com.jalveno.oversea.himit2.mine.model.DeviceManagerModel

class DeviceInfoListActivity : BaseVmActivity<DeviceManagerModel>() {

    /**
     * Lazy, so the adapter is built on its first use in initView; by then itemList has been
     * created, even though it is declared below.
     */
    private val mAdapter: DeviceAdapter by lazy {
        DeviceAdapter(
            itemList,
            R.layout.item_device
        )
    }

    override fun initViewModelClz() = DeviceManagerModel::class.java

    private var itemList = arrayListOf<Device>()

    override fun layoutId(): Int {
        return R.layout.activity_device_info_list
    }

    override fun start() {
    }

    override fun initData() {
        // 0..5 is inclusive, so six identical Device entries are added.
        for (i in 0..5) {
            var tmp = Device(1, "示例公司", "user1", "10000000000", "device1")
            itemList.add(tmp)
        }
    }

    override fun initView() {
        findViewById<TitleBar>(R.id.titleBar)
            .setPageTitle(getString(R.string.device_list))
        findViewById<TitleBar>(R.id.titleBar).setPageRight(R.mipmap.ic_c_add_small_green)
        findViewById<TitleBar>(R.id.titleBar).setPageRightClickListener {
            this.startActivityForResult(
                Intent(this, AddDeviceActivity::class.java), 0
            )
        }
        findViewById<RecyclerView>(R.id.mMemberRecyclerView)?.let {
            it.adapter  = mAdapter
        }

        // 沉浸式
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, findViewById<TitleBar>(R.id.titleBar))
    }
}
