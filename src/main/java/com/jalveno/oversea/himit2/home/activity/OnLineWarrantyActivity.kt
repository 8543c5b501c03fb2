/*
 * Hosts MainRoomFragment, created with "on_line", inside fl_container. initData applies dark
 * status-bar styling and top padding to that container.
 */
package com.jalveno.oversea.himit2.home.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.hi.base.base.BaseActivity
import com.hi.base.utils.StatusBarUtil
import com.zalmevik.juconnect.core.global.Paths
import com.jalveno.oversea.himit2.MainRoomFragment
import com.jalveno.oversea.himit2.R
import kotlinx.android.synthetic.main.activity_on_line_warranty.*

@Route(path = Paths.Home.OnLineWarrantyActivity)
class OnLineWarrantyActivity : BaseActivity() {
    override fun initData() {
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, fl_container)
    }

    override fun layoutId(): Int {
        return R.layout.activity_on_line_warranty
    }

    override fun initView() {

        // The tag lookup skips adding when a fragment tagged "onLine" already exists, for example
        // one restored after recreation, so no duplicate is stacked. commitAllowingStateLoss lets
        // the commit run even after state is saved, though that transaction may then be lost.
        if (supportFragmentManager?.findFragmentByTag("onLine") == null) supportFragmentManager?.beginTransaction()?.run {
            add(R.id.fl_container, MainRoomFragment.getInstance("on_line"), "onLine")
            commitAllowingStateLoss()
        }
    }

    override fun start() {

    }

}
