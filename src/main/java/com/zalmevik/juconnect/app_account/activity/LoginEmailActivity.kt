/*
 * Registers itself with LoginActivityManager while it is alive and checks the typed address. A
 * valid address is routed to the password screen. The next button stays enabled only while the
 * field holds non-blank text.
 */
package com.zalmevik.juconnect.app_account.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.RegexUtils
import com.google.android.material.textfield.TextInputLayout
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.app_account.R
import com.zalmevik.juconnect.app_account.util.LoginActivityManager
import com.zalmevik.juconnect.core.base.BaseActivity
import com.zalmevik.juconnect.core.global.Paths

/**
 * 邮箱登录: the e-mail of the account; its password is asked next (PasswordActivity).
 */
@Route(path = Paths.Account.LoginEmailActivity)
class LoginEmailActivity : BaseActivity() {

    override fun bindLayout(): Int = R.layout.activity_input_email

    override fun initWidgets() {
        // Paired with removeActivity in onDestroy, so the manager drops this screen once it is
        // destroyed.
        LoginActivityManager.get().addActivity(this)
    }

    override fun setListeners() {
        val email = findViewById<EditText>(R.id.forget_email)
        findViewById<ImageView>(R.id.top_back).singleClickListener { finish() }
        findViewById<Button>(R.id.next).singleClickListener {
            // The regex check runs on the field's raw text, while the address passed on is the
            // trimmed text.
            if (RegexUtils.isEmail(email.text)) {
                ARouter.getInstance().build(Paths.Account.PasswordActivity)
                    .withString("email", email.text.toString().trim())
                    .navigation()
            } else {
                findViewById<TextInputLayout>(R.id.til_email).error = getString(R.string.invalid_email)
            }
        }
        email.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Any edit clears the earlier error and enables next only for non-blank text; for
            // example, three spaces keep it disabled.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                findViewById<TextInputLayout>(R.id.til_email).isErrorEnabled = false
                findViewById<Button>(R.id.next).isEnabled = !email.text.isNullOrBlank()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, so the manager stops holding this activity once it is gone.
        LoginActivityManager.get().removeActivity(this)
    }
}
