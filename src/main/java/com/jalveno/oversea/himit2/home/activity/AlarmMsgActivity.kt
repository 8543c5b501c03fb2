/*
 * Shows one alarm message: initView titles the bar, styles the status bar, then reads the
 * "message_content" extra from the launching intent and places it in the detail text view.
 */
package com.jalveno.oversea.himit2.home.activity

import com.hi.base.base.BaseActivity
import com.hi.base.utils.StatusBarUtil
import com.hi.common.view.TitleBar
import com.hi.common.widget.TextViewRegular
import com.jalveno.oversea.himit2.R

class AlarmMsgActivity : BaseActivity() {
    private var msgContent: String? = null
    override fun layoutId(): Int {
        return R.layout.activity_msg_alarm
    }

    override fun initView() {
        findViewById<TitleBar>(R.id.titleBar).setPageTitle(getString(R.string.message_repair_detail))
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, findViewById<TitleBar>(R.id.titleBar))
        // If the intent carries no such extra, this is null.
        msgContent = intent.getStringExtra("message_content")
        findViewById<TextViewRegular>(R.id.msg_detail).setText(msgContent)

    }

    override fun initData() {
    }

    override fun start() {
    }

}
