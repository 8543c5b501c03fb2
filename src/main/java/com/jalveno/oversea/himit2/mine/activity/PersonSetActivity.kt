/*
 * Displays the activity_person_set screen. Setup only sets the title bar text from the
 * select_condition string and applies StatusBarUtil's dark mode and title bar padding.
 */
package com.jalveno.oversea.himit2.mine.activity

import com.hi.base.base.BaseActivity
import com.hi.base.utils.StatusBarUtil
import com.jalveno.oversea.himit2.mine.R
import kotlinx.android.synthetic.main.activity_person_set.*

class PersonSetActivity : BaseActivity() {
    override fun start() {

    }

    override fun layoutId(): Int {
        return R.layout.activity_person_set
    }

    override fun initData() {
    }

    override fun initView() {
        titleBar.setPageTitle(this.getString(R.string.select_condition))
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, titleBar)
    }
}
