/*
 * Checks the two names, then branches on the extra "thirdPlatformId". If it is missing or empty,
 * the registration goes on; anything else saves a first profile through addUserProfile. In that
 * second case, addUpLiveData true leads to getUserProfile(true). queryUpLiveData then opens the
 * main screen and closes every screen registered with LoginActivityManager, which this screen
 * joins in initWidgets and leaves in onDestroy.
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
import com.zalmevik.juconnect.app_account.viewmodel.AccountViewModel
import com.zalmevik.juconnect.app_account.viewmodel.getUserProfile
import com.zalmevik.juconnect.core.base.BaseVmActivity
import com.zalmevik.juconnect.core.extentions.navigation
import com.zalmevik.juconnect.core.global.Paths
import com.zalmevik.juconnect.core.multilingual.LanguageListManager
import com.zalmevik.juconnect.hismart.networks.request.account.model.UserProfile

/**
 * 联系人资料: the user's first and last name. In a registration they go on to the password screen;
 * after a first third-party sign-in (extra "thirdPlatformId") the account exists already, so its
 * profile is saved and the main screen opens.
 */
@Route(path = Paths.Account.RegisterInputUserInfoActivity)
class RegisterInputUserInfoActivity : BaseVmActivity<AccountViewModel>() {

    /**
     * Read once, on first use; empty when the extra is missing.
     */
    private val email by lazy { intent.getStringExtra("email") ?: "" }

    override fun initViewModelClz(): Class<AccountViewModel> = AccountViewModel::class.java

    override fun bindLayout(): Int = R.layout.activity_register_user_info

    override fun initWidgets() {
        LoginActivityManager.get().addActivity(this)
    }

    override fun setListeners() {
        findViewById<ImageView>(R.id.top_back).singleClickListener { finish() }
        findViewById<Button>(R.id.next).singleClickListener {
            // Both names are trimmed, so a name made only of spaces counts as empty and shows the
            // warning.
            val firstName = findViewById<EditText>(R.id.et_first_name).text.toString().trim()
            val lastName = findViewById<EditText>(R.id.et_last_name).text.toString().trim()
            if (firstName.isEmpty() || lastName.isEmpty()) {
                ToastUtils.showShort(getString(R.string.your_name_empty_warning))
            } else if (intent.getStringExtra("thirdPlatformId").isNullOrEmpty()) {
                // The registration carries four values on to the password screen, which forwards
                // all of them: the e-mail, the code from the verification screen (empty if
                // missing) and the two trimmed names.
                ARouter.getInstance().build(Paths.Account.RegisterSetPasswordActivity)
                    .withString("email", email)
                    .withString("verificationCode", intent.getStringExtra("verificationCode") ?: "")
                    .withString("firstName", firstName)
                    .withString("lastName", lastName)
                    .navigation()
            } else {
                // Saves a first profile whose userId is the e-mail extra. Its language is the
                // languageTypeList entry at the index that getIndexByCode returns for the current
                // language code.
                mViewModel.addUserProfile(
                    UserProfile(
                        userId = email, firstName = firstName, lastName = lastName,
                        language = LanguageListManager.languageTypeList[LanguageListManager.getIndexByCode(LanguageListManager.getLanguageCode())]
                    )
                )
            }
        }
    }

    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.addUpLiveData.observe(this) {
            if (it) mViewModel.getUserProfile(true) else ToastUtils.showShort(getString(R.string.fail))
        }
        mViewModel.queryUpLiveData.observe(this) {
            // Any result, fetched or not, opens the main screen; the profile in the Pair is not
            // read here.
            navigation(Paths.App.MainActivity)
            LoginActivityManager.get().removeAllActivity()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LoginActivityManager.get().removeActivity(this)
    }
}
