/*
 * Checks the e-mail and asks AccountViewModel for a forget-password code, then watches
 * getVerificationLiveData. Success opens the code-entry screen with the trimmed address, and
 * failure shows a toast chosen by the error code. Like the login screen, it registers with
 * LoginActivityManager for its lifetime and enables next only for non-blank text.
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
import com.hi.base.utils.ToastUtils
import com.zalmevik.juconnect.app_account.R
import com.zalmevik.juconnect.app_account.util.LoginActivityManager
import com.zalmevik.juconnect.app_account.viewmodel.AccountViewModel
import com.zalmevik.juconnect.app_account.viewmodel.getVerificationCode
import com.zalmevik.juconnect.core.base.BaseVmActivity
import com.zalmevik.juconnect.core.global.AuthCodeType
import com.zalmevik.juconnect.core.global.Paths

/**
 * 修改密码-输入邮箱: asks for a code to the account's e-mail (extra "account_email" fills it in),
 * then the code screen opens.
 */
@Route(path = Paths.Account.LoginForgotPswInputEmailActivity)
class LoginForgotPswInputEmailActivity : BaseVmActivity<AccountViewModel>() {

    override fun initViewModelClz(): Class<AccountViewModel> = AccountViewModel::class.java

    override fun bindLayout(): Int = R.layout.activity_input_email

    override fun initWidgets() {
        LoginActivityManager.get().addActivity(this)
    }

    override fun setListeners() {
        val email = findViewById<EditText>(R.id.forget_email)
        findViewById<ImageView>(R.id.top_back).singleClickListener { finish() }
        findViewById<Button>(R.id.next).singleClickListener {
            if (RegexUtils.isEmail(email.text)) {
                // This only requests the code; moving on waits for the result in
                // subscribeObservable.
                mViewModel.getVerificationCode(email.text.toString().trim(), AuthCodeType.FORGET_PASSWORD_CODE.code)
            } else {
                findViewById<TextInputLayout>(R.id.til_email).error = getString(R.string.invalid_email)
            }
        }
        email.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                findViewById<TextInputLayout>(R.id.til_email).isErrorEnabled = false
                findViewById<Button>(R.id.next).isEnabled = !email.text.isNullOrBlank()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Set after the watcher is attached, so the watcher runs for it: a prefilled address
        // enables next, and a missing extra gives empty text that leaves next disabled.
        email.setText(intent.getStringExtra("account_email") ?: "")
    }

    override fun subscribeObservable() {
        super.subscribeObservable()
        // it.first marks success, and it.second carries the cloud error code that picks the toast
        // when the request fails.
        mViewModel.getVerificationLiveData.observe(this) {
            if (it.first) {
                // Reads the field again when the result arrives, so an edit made while the request
                // was pending changes the address passed on.
                ARouter.getInstance().build(Paths.Account.ChangePwdInputVerificationActivity)
                    .withString("email", findViewById<EditText>(R.id.forget_email).text.toString().trim())
                    .navigation()
            } else {
                // Known cloud codes get their own messages, -1 shows the lost-network message, and
                // any other code shows the generic request-failure message.
                when (it.second) {
                    600902 -> ToastUtils.showShort(getString(R.string.email_not_register))
                    600501 -> ToastUtils.showShort(getString(R.string.email_operations))
                    600719 -> ToastUtils.showShort(getString(R.string.ver_code_send_freq))
                    -1 -> ToastUtils.showShort(R.string.network_lost)
                    else -> ToastUtils.showShort(getString(R.string.request_fail_tips))
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes this screen from LoginActivityManager, matching the add in initWidgets.
        LoginActivityManager.get().removeActivity(this)
    }
}
