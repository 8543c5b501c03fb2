/*
 * Requests the protocol data with the anonymous token as soon as the widgets are set up, and keeps
 * the answer in agreement for the terms link to read later. The next button compares the repeated
 * password with the "password" extra, then calls register with the extras of the earlier screens.
 * registerLiveData then either opens the success screen and closes the registered flow, or maps
 * the error code to a toast. The privacy link does not use agreement, because its screen makes its
 * own request.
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
import com.zalmevik.juconnect.app_account.viewmodel.getJHLRegisterProtocol
import com.zalmevik.juconnect.core.base.BaseVmActivity
import com.zalmevik.juconnect.core.extentions.navigation
import com.zalmevik.juconnect.core.global.AppConfig
import com.zalmevik.juconnect.core.global.Paths
import com.zalmevik.juconnect.core.multilingual.LanguageListManager
import com.zalmevik.juconnect.hismart.model.JHLAgreementData

/**
 * 重复密码, the last registration step: with the password repeated the account is created from
 * the e-mail, code, names and password of the earlier screens. The terms of service and the
 * privacy policy open from here.
 */
@Route(path = Paths.Account.RepeatPasswordActivity)
class RepeatPasswordActivity : BaseVmActivity<AccountViewModel>() {

    /**
     * Null until the protocol request answers, and it stays null if the answer is empty. A tap on
     * the terms link before then shows the failure toast.
     */
    private var agreement: JHLAgreementData? = null

    override fun initViewModelClz(): Class<AccountViewModel> = AccountViewModel::class.java

    override fun bindLayout(): Int = R.layout.activity_repeat_password

    override fun initWidgets() {
        LoginActivityManager.get().addActivity(this)
        mViewModel.getJHLRegisterProtocol(AppConfig.anonymousLoginToken, LanguageListManager.getLanguageCode())
    }

    override fun setListeners() {
        findViewById<ImageView>(R.id.top_back).singleClickListener { finish() }
        findViewById<TextView>(R.id.tv_terms).singleClickListener {
            val url = agreement?.tosUrl
            if (url.isNullOrEmpty()) {
                ToastUtils.showShort(getString(R.string.failure))
            } else {
                // The terms open in the generic document screen, with their title and the tosUrl
                // of the stored answer.
                ARouter.getInstance().build(Paths.Account.UserAgreementWebViewActivity)
                    .withString("title_text", getString(R.string.service_agreement))
                    .withString("target_url", url)
                    .navigation()
            }
        }
        findViewById<TextView>(R.id.tv_privacy).singleClickListener {
            navigation(Paths.Account.PrivacyPolicyActivity)
        }
        findViewById<Button>(R.id.next).singleClickListener {
            val password = extra("password")
            // The comparison is exact and nothing is trimmed, so a trailing space makes the
            // passwords differ.
            if (findViewById<EditText>(R.id.et_repeat_password).text.toString() != password) {
                ToastUtils.showShort(getString(R.string.inconsistent_passwords))
            } else {
                mViewModel.register(
                    extra("email"), extra("verificationCode"), password, extra("firstName"), extra("lastName")
                )
            }
        }
    }

    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.getJHLRegisterProtocolLiveData.observe(this) { agreement = it }
        mViewModel.registerLiveData.observe(this) {
            if (it.first) {
                // The success screen is started before removeAllActivity finishes the registered
                // registration screens, this one included. The success screen is not on that list,
                // so it stays open.
                ARouter.getInstance().build(Paths.Account.RegisterSuccessActivity)
                    .withString("email", extra("email"))
                    .navigation()
                LoginActivityManager.get().removeAllActivity()
            } else {
                // Only the listed codes get their own text. -1 shows the network-lost text, and
                // any other code the generic failure.
                when (it.second) {
                    600903 -> ToastUtils.showShort(getString(R.string.verification_code_error))
                    600901, 601016 -> ToastUtils.showShort(getString(R.string.email_already_taken))
                    -1 -> ToastUtils.showShort(R.string.network_lost)
                    else -> ToastUtils.showShort(getString(R.string.fail))
                }
            }
        }
    }

    /**
     * A missing extra becomes the empty string, so register is still called with all five values.
     */
    private fun extra(key: String): String = intent.getStringExtra(key) ?: ""

    override fun onDestroy() {
        super.onDestroy()
        LoginActivityManager.get().removeActivity(this)
    }
}
