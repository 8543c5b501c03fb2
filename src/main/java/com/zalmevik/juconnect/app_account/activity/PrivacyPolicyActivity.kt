/*
 * Replaces the parent's setup. Instead of reading "target_url", it requests the protocol data with
 * the anonymous token and the current language code, then passes the answer's privacy-policy
 * address to showDocument.
 */
package com.zalmevik.juconnect.app_account.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.hi.common.view.TitleBar
import com.zalmevik.juconnect.app_account.R
import com.zalmevik.juconnect.app_account.viewmodel.getJHLRegisterProtocol
import com.zalmevik.juconnect.core.global.AppConfig
import com.zalmevik.juconnect.core.global.Paths
import com.zalmevik.juconnect.core.multilingual.LanguageListManager

/**
 * 隐私协议页: asks the cloud where the privacy policy lies, then shows it as the agreement page does.
 */
@Route(path = Paths.Account.PrivacyPolicyActivity)
class PrivacyPolicyActivity : UserAgreementWebViewActivity() {

    override fun initWidgets() {
        findViewById<TitleBar>(R.id.titleBar).setPageTitle(getString(R.string.privacy_policy))
        mViewModel.getJHLRegisterProtocol(AppConfig.anonymousLoginToken, LanguageListManager.getLanguageCode())
    }

    override fun subscribeObservable() {
        super.subscribeObservable()
        // A null answer or an empty ppUrl makes showDocument show the failure toast and close the
        // screen.
        mViewModel.getJHLRegisterProtocolLiveData.observe(this) { showDocument(it?.ppUrl) }
    }
}
