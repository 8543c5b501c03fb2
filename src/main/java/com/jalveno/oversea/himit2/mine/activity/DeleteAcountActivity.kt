/*
 * Shows a screen titled with select_condition, styles the status bar, and handles clicks by view
 * id; a click on btnConfirm shows a short "up log" toast.
 */
package com.jalveno.oversea.himit2.mine.activity

import android.annotation.SuppressLint
import android.view.View
import com.hi.base.base.BaseActivity
import com.hi.base.utils.StatusBarUtil
import com.hi.base.utils.showToast
import com.hi.common.view.TitleBar
import com.jalveno.oversea.himit2.mine.R

class DeleteAcountActivity : BaseActivity(), View.OnClickListener {
    override fun layoutId(): Int {
        return R.layout.activity_delete_acount
    }

    override fun start() {
    }

    override fun initData() {
    }

    override fun initView() {
        findViewById<TitleBar>(R.id.titleBar)
            .setPageTitle(getString(R.string.select_condition))

        // 沉浸式
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, findViewById<TitleBar>(R.id.titleBar))
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View?) {
        // The ?. call turns a null view into a null id, which matches no branch, so the click is
        // ignored.
        when (v?.id) {
            R.id.btnConfirm -> {
                showToast(this, "up log")
            }
        }
    }
}
