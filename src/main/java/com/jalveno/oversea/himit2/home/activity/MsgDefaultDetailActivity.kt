/*
 * Shows one message's title and text, read from the "message_content" intent extra as JSON and
 * parsed with Gson into MessageContent. initData and start do nothing.
 */
package com.jalveno.oversea.himit2.home.activity

import com.google.gson.Gson
import com.hi.base.base.BaseActivity
import com.hi.base.utils.StatusBarUtil
import com.zalmevik.juconnect.hismart.networks.request.message.model.MessageContent
import com.jalveno.oversea.himit2.R
import kotlinx.android.synthetic.main.activity_msg_default_detail.*

class MsgDefaultDetailActivity :BaseActivity(){

    private var msgContent: String ? = null

    override fun layoutId() = R.layout.activity_msg_default_detail

    override fun initData() {}

    override fun initView() {
        titleBar.setPageTitle(getString(R.string.message))
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this,titleBar)
        msgContent = intent.getStringExtra("message_content")
        // Gson returns null for null or empty input, so without the extra the check below leaves
        // both views untouched.
        val msg = Gson().fromJson<MessageContent>(msgContent,MessageContent::class.java)
        if (msg != null) { tvTitle.setText(msg.title)
            tvDetail.setText(msg.text) }
    }

    override fun start() {}
}
