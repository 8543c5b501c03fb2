package com.zalmevik.juconnect.app_account.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.hi.base.utils.ToastUtils
import com.zalmevik.juconnect.app_account.R
import com.zalmevik.juconnect.app_account.viewmodel.AccountViewModel
import com.zalmevik.juconnect.app_account.viewmodel.getUserProfile
import com.zalmevik.juconnect.app_account.viewmodel.requestThirdSignIn
import com.zalmevik.juconnect.core.base.BaseVmActivity
import com.zalmevik.juconnect.core.extentions.navigation
import com.zalmevik.juconnect.core.global.GOOGLE_ID
import com.zalmevik.juconnect.core.global.Paths
import standin.signin.ThirdSignIn
import standin.signin.ThirdUser

/**
 * 三方登录跳转页: signs in at the provider (extra "thirdPlatformId"), then at the cloud. An account
 * bound to that user has its profile fetched and opens the main screen; on first use the user binds
 * an e-mail (ThirdFirstLoginInputEmaliActiviy).
 */
@Route(path = Paths.Account.LoginRedirectActivity)
class LoginRedirectActivity : BaseVmActivity<AccountViewModel>() {

    private val thirdPlatformId by lazy { intent.getStringExtra("thirdPlatformId") ?: GOOGLE_ID }
    private var thirdUser: ThirdUser? = null

    override fun initViewModelClz(): Class<AccountViewModel> = AccountViewModel::class.java

    override fun bindLayout(): Int = R.layout.activity_login_redirect

    override fun initWidgets() {
        ThirdSignIn.signIn(this, thirdPlatformId) { user ->
            if (user == null) {
                // cancelled at the provider
                finish()
            } else {
                thirdUser = user
                mViewModel.requestThirdSignIn(
                    thirdPlatformId, THIRD_LOGIN_TYPE, user.token, user.id, user.displayName, user.photoUrl, ""
                )
            }
        }
    }

    override fun setListeners() {}

    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.thirdSignInLiveData.observe(this) {
            when {
                // the profile fetch saves the account among the accounts of this phone
                it.first -> mViewModel.getUserProfile(true)
                it.second == NOT_BOUND.toString() -> gotoBindEmail()
                else -> ToastUtils.showShort(getString(R.string.fail))
            }
            if (!it.first) finish()
        }
        mViewModel.queryUpLiveData.observe(this) {
            navigation(Paths.App.MainActivity)
            finish()
        }
    }

    /**
     * Hands every third-party value on under the keys the e-mail screen's injector reads.
     */
    private fun gotoBindEmail() {
        val user = thirdUser ?: return
        ARouter.getInstance().build(Paths.Account.ThirdFirstLoginInputEmaliActiviy)
            .withString("thirdPlatformId", thirdPlatformId)
            .withString("thirdLoginType", THIRD_LOGIN_TYPE)
            .withString("token", user.token)
            .withString("id", user.id)
            .withString("displayName", user.displayName)
            .withString("photoUrl", user.photoUrl)
            .withString("thirdCallBackParams", "")
            .navigation()
    }

    companion object {
        /** An app sign-in (the provider's SDK on the phone). */
        private const val THIRD_LOGIN_TYPE = "1"

        /** The cloud's "user does not exist": no account is bound to the third-party user. */
        private const val NOT_BOUND = 600708
    }
}
