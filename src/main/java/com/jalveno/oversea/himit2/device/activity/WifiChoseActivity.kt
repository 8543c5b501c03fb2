/*
 * Screen built on the BaseVmActivity lifecycle. It inflates activity_net_chose, sets the dark
 * status bar with padding above the title bar and binds a DeviceViewModel. Its data, start and
 * observer hooks add no work of their own.
 */
package com.jalveno.oversea.himit2.device.activity

import com.hi.base.base.BaseVmActivity
import com.hi.base.utils.StatusBarUtil
import com.hi.common.view.TitleBar
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.model.DeviceViewModel

class WifiChoseActivity : BaseVmActivity<DeviceViewModel>() {
    override fun layoutId(): Int {
        return R.layout.activity_net_chose
    }

    override fun initView() {
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, findViewById<TitleBar>(R.id.titleBar))
    }

    override fun initData() {
    }

    override fun start() {
    }

    override fun initViewModelClz(): Class<DeviceViewModel> {
        return DeviceViewModel::class.java
    }

    override fun subscribeObservable() {
        super.subscribeObservable()
    }

}
