/*
 * Device screen backed by DeviceViewModel. It inflates activity_air_pump, calls
 * StatusBarUtil.darkMode, and pads the TitleBar through setPaddingSmart. Its data, start and
 * subscription hooks add nothing beyond the base class.
 */
package com.jalveno.oversea.himit2.device.activity

import com.hi.base.base.BaseVmActivity
import com.hi.base.utils.StatusBarUtil
import com.hi.common.view.TitleBar
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.model.DeviceViewModel

class AirPumpActivity : BaseVmActivity<DeviceViewModel>() {

    override fun layoutId(): Int = R.layout.activity_air_pump

    override fun initView() {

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
