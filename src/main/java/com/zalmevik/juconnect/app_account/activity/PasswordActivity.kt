/*
 * Runs a chain of three steps. The login button calls signIn, a successful signInLiveData triggers
 * getUserProfile(true), and only a successful queryUpLiveData opens the main screen. The screen
 * registers itself with LoginActivityManager in initWidgets and leaves it in onDestroy, so the
 * removeAllActivity after the profile arrives closes it along with the other login screens. The
 * forgot-password link passes the same e-mail on as "account_email".
 */
package com.zalmevik.juconnect.app_account.activity

import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.hi.base.extentions.singleClickListener
import com.hi.base.utils.ToastUtils
import com.zalmevik.juconnect.app_account.R
import com.zalmevik.juconnect.app_account.util.LoginActivityManager
import com.zalmevik.juconnect.app_account.viewmodel.AccountViewModel
import com.zalmevik.juconnect.app_account.viewmodel.getUserProfile
import com.zalmevik.juconnect.core.base.BaseVmActivity
import com.zalmevik.juconnect.core.extentions.navigation
import com.zalmevik.juconnect.core.global.Paths

/**
 * 输入密码登录: logs the account of the extra "email" in. After the login its profile is fetched
 * (which saves it among the accounts of this phone), then the main screen opens and the login
 * screens close. A refused login shows the server's reason.
 */
@Route(path = Paths.Account.PasswordActivity)
class PasswordActivity : BaseVmActivity<AccountViewModel>() {

    /**
     * Read once, on first use. Without the extra it is the empty string, which is then shown and
     * sent to signIn as is.
     */
    private val email by lazy { intent.getStringExtra("email") ?: "" }

    override fun initViewModelClz(): Class<AccountViewModel> = AccountViewModel::class.java

    override fun bindLayout(): Int = R.layout.activity_password

    override fun initWidgets() {
        LoginActivityManager.get().addActivity(this)
        findViewById<TextView>(R.id.tv_email).text = email
    }

    override fun setListeners() {
        findViewById<ImageView>(R.id.top_back).singleClickListener { finish() }
        findViewById<Button>(R.id.btn_login).singleClickListener {
            val password = findViewById<EditText>(R.id.et_password).text.toString()
            // An empty password sends no request and shows nothing.
            if (password.isNotEmpty()) mViewModel.signIn(email, password)
        }
        findViewById<TextView>(R.id.tv_forgot_password).singleClickListener {
            ARouter.getInstance().build(Paths.Account.LoginForgotPswInputEmailActivity)
                .withString("account_email", email)
                .navigation()
        }
    }

    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.signInLiveData.observe(this) {
            // The Triple is (logged in, error code, server text). On a failure only the text is
            // used here, and the code is ignored.
            if (it.first) {
                mViewModel.getUserProfile(true)
            } else {
                // no text: the cloud could not be reached
                ToastUtils.showShort(if (it.third.isEmpty()) getString(R.string.network_lost) else it.third)
            }
        }
        mViewModel.queryUpLiveData.observe(this) {
            if (it.first) {
                navigation(Paths.App.MainActivity)
                // The main screen is started first. Then every screen registered with
                // LoginActivityManager, this one included, is finished.
                LoginActivityManager.get().removeAllActivity()
            } else {
                ToastUtils.showShort(getString(R.string.access_failed))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LoginActivityManager.get().removeActivity(this)
    }
}
