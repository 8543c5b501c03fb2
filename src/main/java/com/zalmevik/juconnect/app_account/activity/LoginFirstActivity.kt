/*
 * Three buttons route to the e-mail login, to registration, or to the redirect screen that runs
 * the Google sign-in. The class is open, so LoginOrRegisterActivity reuses these choices under
 * another route.
 */
package com.zalmevik.juconnect.app_account.activity

import android.widget.Button
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.app_account.R
import com.zalmevik.juconnect.core.base.BaseActivity
import com.zalmevik.juconnect.core.extentions.navigation
import com.zalmevik.juconnect.core.global.GOOGLE_ID
import com.zalmevik.juconnect.core.global.Paths

/**
 * 第一次使用: log in with an e-mail account, register one, or sign in with Google.
 */
@Route(path = Paths.Account.LoginFirstActivity)
open class LoginFirstActivity : BaseActivity() {

    override fun bindLayout(): Int = R.layout.activity_login_first

    /**
     * There is nothing to prepare here; all the behaviour sits in the click listeners.
     */
    override fun initWidgets() {}

    override fun setListeners() {
        findViewById<Button>(R.id.btn_login_email).singleClickListener {
            navigation(Paths.Account.LoginEmailActivity)
        }
        findViewById<Button>(R.id.btn_register).singleClickListener {
            navigation(Paths.Account.RegisterInputEmaliActiviy)
        }
        findViewById<Button>(R.id.btn_login_google).singleClickListener {
            // GOOGLE_ID tells LoginRedirectActivity which provider to use; that screen also falls
            // back to GOOGLE_ID when the extra is missing.
            ARouter.getInstance().build(Paths.Account.LoginRedirectActivity)
                .withString("thirdPlatformId", GOOGLE_ID).navigation()
        }
    }
}
