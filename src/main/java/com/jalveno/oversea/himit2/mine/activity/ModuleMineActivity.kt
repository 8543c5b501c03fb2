/*
 * Hosts the activity_module_mine layout and does no data loading, view setup or start work of its
 * own.
 */
package com.jalveno.oversea.himit2.mine.activity

import com.hi.base.base.BaseActivity
import com.jalveno.oversea.himit2.mine.R

class ModuleMineActivity : BaseActivity() {
    override fun start() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_module_mine
    }

    override fun initData() {
    }

    override fun initView() {
    }
}
