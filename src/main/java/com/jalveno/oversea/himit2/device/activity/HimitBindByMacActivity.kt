/*
 * Shows the bind-by-MAC screen from activity_bind_by_mac with a DeviceViewModel. Apart from what
 * its base class does, it only darkens the status bar and pads the title bar in initView; data
 * loading, observers and start stay empty.
 */
package com.jalveno.oversea.himit2.device.activity

import com.hi.base.base.BaseVmActivity
import com.hi.base.utils.StatusBarUtil
import com.hi.common.view.TitleBar
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.model.DeviceViewModel

class HimitBindByMacActivity : BaseVmActivity<DeviceViewModel>(){

    override fun layoutId(): Int = R.layout.activity_bind_by_mac

    override fun initViewModelClz(): Class<DeviceViewModel> = DeviceViewModel::class.java

    override fun initView() {
        StatusBarUtil.darkMode(this)
        val title: TitleBar = findViewById(R.id.titleBar)
        StatusBarUtil.setPaddingSmart(this, title)
    }

    override fun initData() {

    }

    override fun subscribeObservable() {
        super.subscribeObservable()

    }

    override fun start() {

    }


}
