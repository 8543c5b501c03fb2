/*
 * Shows which address the code went to and hides the til_verification view. The next button stays
 * enabled only while VerificationView reports a complete code. That button passes the e-mail, the
 * code and "origin" = "register" to the name screen; nothing is checked here. Like the other
 * registration screens, it joins LoginActivityManager in initWidgets and leaves it in onDestroy,
 * so the end of the registration can close it.
 */
package com.zalmevik.juconnect.app_account.activity

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.app_account.R
import com.zalmevik.juconnect.app_account.util.LoginActivityManager
import com.zalmevik.juconnect.app_account.widget.VerificationView
import com.zalmevik.juconnect.core.base.BaseActivity
import com.zalmevik.juconnect.core.global.Paths

/**
 * 注册-填写验证码: the six-digit code sent to the extra "email"; the cloud checks it when the
 * account is created, at the end of the registration.
 */
@Route(path = Paths.Account.RegisterInputVerificationActivity)
class RegisterInputVerificationActivity : BaseActivity() {

    private val email by lazy { intent.getStringExtra("email") ?: "" }
    /**
     * Holds the complete code or the empty string. It is reset on every incomplete input, so a
     * press of the enabled button sends the code that was complete at that moment.
     */
    private var verificationCode = ""

    override fun bindLayout(): Int = R.layout.activity_input_verification

    override fun initWidgets() {
        LoginActivityManager.get().addActivity(this)
        findViewById<TextView>(R.id.email_reminder).text =
            "${getString(R.string.sent_email)} $email ${getString(R.string.with_verification_code)}"
        findViewById<View>(R.id.til_verification).visibility = View.GONE
    }

    override fun setListeners() {
        findViewById<ImageView>(R.id.top_back).singleClickListener { finish() }
        findViewById<VerificationView>(R.id.verification_view).setListener { code, complete ->
            verificationCode = if (complete) code else ""
            findViewById<Button>(R.id.next).isEnabled = complete
        }
        findViewById<Button>(R.id.next).singleClickListener {
            ARouter.getInstance().build(Paths.Account.RegisterInputUserInfoActivity)
                .withString("email", email)
                .withString("verificationCode", verificationCode)
                .withString("origin", "register")
                .navigation()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LoginActivityManager.get().removeActivity(this)
    }
}
