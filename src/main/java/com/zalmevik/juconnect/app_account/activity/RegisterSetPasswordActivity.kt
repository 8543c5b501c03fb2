/*
 * Checks the password locally. If it passes, the repeat screen opens with every extra this screen
 * received plus "password", so the e-mail, code and names travel on unchanged. The screen joins
 * LoginActivityManager in initWidgets, so the end of the registration closes it.
 */
package com.zalmevik.juconnect.app_account.activity

import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.hi.base.extentions.singleClickListener
import com.hi.base.utils.ToastUtils
import com.zalmevik.juconnect.app_account.R
import com.zalmevik.juconnect.app_account.util.LoginActivityManager
import com.zalmevik.juconnect.core.base.BaseActivity
import com.zalmevik.juconnect.core.global.Paths

/**
 * 注册-设置密码: 8 to 30 characters with a letter and a digit; it is repeated on the next screen.
 */
@Route(path = Paths.Account.RegisterSetPasswordActivity)
class RegisterSetPasswordActivity : BaseActivity() {

    override fun bindLayout(): Int = R.layout.activity_register_set_password

    override fun initWidgets() {
        LoginActivityManager.get().addActivity(this)
    }

    override fun setListeners() {
        findViewById<ImageView>(R.id.top_back).singleClickListener { finish() }
        findViewById<Button>(R.id.next).singleClickListener {
            val password = findViewById<EditText>(R.id.et_password).text.toString()
            if (!isValidPassword(password)) {
                ToastUtils.showShort(getString(R.string.password_error_tips))
                // A refused password keeps the user on this screen, and nothing is sent.
                return@singleClickListener
            }
            ARouter.getInstance().build(Paths.Account.RepeatPasswordActivity)
                .with(intent.extras)
                .withString("password", password)
                .navigation()
        }
    }

    /**
     * Both rules must hold. "abc12345" (8 characters, letters and digits) passes, "abcdefgh" fails
     * for lack of a digit, and any 31-character password fails. isLetter accepts any Unicode
     * letter, not only a to z.
     */
    private fun isValidPassword(password: String): Boolean =
        password.length in 8..30 && password.any { it.isDigit() } && password.any { it.isLetter() }

    override fun onDestroy() {
        super.onDestroy()
        LoginActivityManager.get().removeActivity(this)
    }
}
