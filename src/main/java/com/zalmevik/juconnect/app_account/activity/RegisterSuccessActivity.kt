/*
 * Opens the password screen with the new account's e-mail (empty when the extra is missing), then
 * finishes itself. It does not join LoginActivityManager, so the removeAllActivity that the
 * repeat-password screen runs right after opening it leaves it open.
 */
package com.zalmevik.juconnect.app_account.activity

import android.widget.Button
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.app_account.R
import com.zalmevik.juconnect.core.base.BaseActivity
import com.zalmevik.juconnect.core.global.Paths

/**
 * 注册成功: the new account (extra "email") logs in with its password.
 */
@Route(path = Paths.Account.RegisterSuccessActivity)
class RegisterSuccessActivity : BaseActivity() {

    override fun bindLayout(): Int = R.layout.activity_register_success

    override fun initWidgets() {}

    override fun setListeners() {
        findViewById<Button>(R.id.btn_login).singleClickListener {
            ARouter.getInstance().build(Paths.Account.PasswordActivity)
                .withString("email", intent.getStringExtra("email") ?: "")
                .navigation()
            finish()
        }
    }
}
