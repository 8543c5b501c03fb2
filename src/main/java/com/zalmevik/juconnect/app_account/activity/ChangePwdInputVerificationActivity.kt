/*
 * Screen in the password-reset flow where a verification code is entered in a VerificationView for
 * the email passed in by the router. The view's listener keeps the stored code and the Next
 * button's state in step, and Next routes to /account/LoginResetPswActivity with the email and
 * code. The activity registers with LoginActivityManager in initWidgets and unregisters in
 * onDestroy.
 */
package com.zalmevik.juconnect.app_account.activity

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.app_account.R
import com.zalmevik.juconnect.app_account.util.LoginActivityManager
import com.zalmevik.juconnect.app_account.viewmodel.AccountViewModel
import com.zalmevik.juconnect.app_account.widget.VerificationView
import com.zalmevik.juconnect.core.base.BaseVmActivity
import com.zalmevik.juconnect.core.global.Paths

@Route(path = Paths.Account.ChangePwdInputVerificationActivity)
class ChangePwdInputVerificationActivity: BaseVmActivity<AccountViewModel>() {

    /**
     * Set by the injector from the "email" intent extra; reading it in gotoSetPSWActivity before
     * injection throws UninitializedPropertyAccessException.
     */
    @Autowired
    lateinit var email: String

    /**
     * Holds the code only while the VerificationView reports it usable; otherwise empty.
     */
    private var verificationCode: String = ""

    override fun bindLayout(): Int {
        return R.layout.activity_input_verification
    }

    override fun initViewModelClz(): Class<AccountViewModel>? {
        return AccountViewModel::class.java
    }

    override fun initWidgets() {
        LoginActivityManager.get().addActivity(this)
        findViewById<TextView>(R.id.input_verification_tips).text = getString(R.string.login_reset_psw_input_verification)
    }

    override fun setListeners() {
        findViewById<ImageView>(R.id.top_back).singleClickListener { finish() }
        findViewById<Button>(R.id.next).singleClickListener { gotoSetPSWActivity() }

        // The lambda parameter shadows the field, so the field is written through this.
        findViewById<VerificationView>(R.id.verification_view).setListener { verificationCode, canClick ->
            setNextShow(canClick)
            if (canClick) {
                this.verificationCode = verificationCode
            } else {
                this.verificationCode = ""
            }
        }
    }

    /**
     * Both branches set the same text color; only the background drawable and isEnabled differ.
     */
    private fun setNextShow(canClick: Boolean) {
        if (canClick) {
            findViewById<Button>(R.id.next).setTextColor(getColor(R.color.color_text_day_white_night_white))
            findViewById<Button>(R.id.next).setBackgroundResource(R.drawable.button_circle_solid)
            findViewById<Button>(R.id.next).isEnabled = true
        } else {
            findViewById<Button>(R.id.next).setTextColor(getColor(R.color.color_text_day_white_night_white))
            findViewById<Button>(R.id.next).setBackgroundResource(R.drawable.button_circle_unselect)
            findViewById<Button>(R.id.next).isEnabled = false
        }
    }

    private fun gotoSetPSWActivity() {
        // Carries email and the current verificationCode as string extras for the next screen.
        ARouter.getInstance()
            .build("/account/LoginResetPswActivity")
            .withString("email", email)
            .withString("verificationCode", verificationCode)
            .navigation()
    }

    override fun onDestroy() {
        super.onDestroy();
        // Undoes the addActivity call from initWidgets.
        LoginActivityManager.get().removeActivity(this)
    }
}
