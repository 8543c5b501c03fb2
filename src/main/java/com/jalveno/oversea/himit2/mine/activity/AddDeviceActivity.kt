/*
 * Shows the add-device screen. It sets the title bar text and applies the dark status-bar style,
 * with padding so the title bar clears the status bar; start and initData do no work.
 */
package com.jalveno.oversea.himit2.mine.activity

import com.hi.base.base.BaseVmActivity
import com.hi.base.utils.StatusBarUtil
import com.hi.common.view.TitleBar
import com.jalveno.oversea.himit2.mine.R
import com.jalveno.oversea.himit2.mine.model.DeviceManagerModel

class AddDeviceActivity : BaseVmActivity<DeviceManagerModel>() {

    /**
     * Tells the base class which view model type to create as mViewModel.
     */
    override fun initViewModelClz() = DeviceManagerModel::class.java

    override fun layoutId(): Int {
        return R.layout.activity_add_device
    }

    override fun start() {
    }

    override fun initView() {
        findViewById<TitleBar>(R.id.titleBar)
            .setPageTitle(getString(R.string.add_device))


        // 沉浸式
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, findViewById<TitleBar>(R.id.titleBar))
    }

    override fun initData() {
    }
}
