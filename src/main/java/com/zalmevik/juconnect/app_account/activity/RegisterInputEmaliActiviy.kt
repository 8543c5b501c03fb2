/*
 * Collects an e-mail address for sign-up, checks it on the server and asks for a registration
 * verification code before moving to the code-entry screen. Typing is validated on each change,
 * and the result enables or disables the Next button and sets the field's background. Pressing
 * Next starts a two-step chain through AccountViewModel: first the login-name check, then, from
 * its observer, the code request, whose observer navigates or shows a toast. The activity
 * registers itself with LoginActivityManager while alive and removes itself when destroyed.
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
import com.zalmevik.juconnect.app_account.viewmodel.checkLoginNameSign
import com.zalmevik.juconnect.app_account.viewmodel.getVerificationCode
import com.zalmevik.juconnect.core.base.BaseVmActivity
import com.zalmevik.juconnect.core.global.AuthCodeType
import com.zalmevik.juconnect.core.global.Paths

/**
 * ARouter registers this screen under this path so other screens can open it by path rather than
 * by class.
 */
@Route(path = Paths.Account.RegisterInputEmaliActiviy)
class RegisterInputEmaliActiviy : BaseVmActivity<AccountViewModel>() {
    override fun initViewModelClz(): Class<AccountViewModel> = AccountViewModel::class.java

    override fun bindLayout(): Int = R.layout.activity_input_email

    override fun initWidgets() {
        // This is paired with removeActivity in onDestroy, so the manager only holds this screen
        // while it exists.
        LoginActivityManager.get().addActivity(this)
    }


    override fun setListeners() {
        findViewById<ImageView>(R.id.top_back).singleClickListener {
            finish()
        }
        findViewById<Button>(R.id.next).singleClickListener {
            // The click handler validates the address again instead of relying on the button's
            // enabled state, and on failure shows the invalid-email error plus the error
            // background.
            if (RegexUtils.isEmail(findViewById<EditText>(R.id.forget_email).text)) {
                checkLoginNameSign()
            } else {
                findViewById<TextInputLayout>(R.id.til_email).error =
                    getString(R.string.invalid_email)
                findViewById<EditText>(R.id.forget_email).setBackgroundResource(R.drawable.edittext_background_error)
            }
        }
        findViewById<EditText>(R.id.forget_email).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // Any edit clears an error shown earlier, whether from the click check or from the
                // server check.
                findViewById<TextInputLayout>(R.id.til_email).isErrorEnabled = false
                setNextShow(RegexUtils.isEmail(findViewById<EditText>(R.id.forget_email).text))
                if (RegexUtils.isEmail(findViewById<EditText>(R.id.forget_email).text)){
                    findViewById<EditText>(R.id.forget_email).setBackgroundResource(R.drawable.edittext_background_contour)
                }else{
                    findViewById<EditText>(R.id.forget_email).setBackgroundResource(R.drawable.edittext_background_white)
                }
            }
        })
    }

    /**
     * Both branches set the same text colour, so only the background drawable and isEnabled tell
     * the two states apart.
     */
    private fun setNextShow(canClick: Boolean) {
        if (canClick) {
            findViewById<Button>(R.id.next).setTextColor(getColor(R.color.color_bg_white_ffffff))
            findViewById<Button>(R.id.next).setBackgroundResource(R.drawable.button_next_select_bg)
            findViewById<Button>(R.id.next).isEnabled = true
        } else {
            findViewById<Button>(R.id.next).setTextColor(getColor(R.color.color_bg_white_ffffff))
            findViewById<Button>(R.id.next).setBackgroundResource(R.drawable.button_next_unselect_bg)
            findViewById<Button>(R.id.next).isEnabled = false
        }
    }

    private fun checkLoginNameSign() {
        // The address is trimmed before it is sent, so surrounding spaces do not reach the server.
        mViewModel.checkLoginNameSign(findViewById<EditText>(R.id.forget_email).text.toString().trim())
    }

    private fun getVerification() {
        // Only reached from the login-name observer once the address is known to be unregistered;
        // REGISTER_CODE tells the server which kind of code to send.
        mViewModel.getVerificationCode(
            findViewById<EditText>(R.id.forget_email).text.toString().trim(),
            AuthCodeType.REGISTER_CODE.code
        )
    }

    private fun gotoVerificationActivity() {
        // The address is passed under the key "email" for the verification screen to read.
        ARouter.getInstance().build("/account/RegisterInputVerificationActivity")
            .withString("email", findViewById<EditText>(R.id.forget_email).text.toString())
            .navigation()
    }

    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.getVerificationLiveData.observe(this) {
            // The pair's first value is success, and the second value carries the error code used
            // below.
            if (it != null && it.first) {
                gotoVerificationActivity()
            } else {
                // Server error codes returned when requesting the verification code
                when (it.second) {
                    // Only the listed codes produce a toast; any other failure code shows nothing.
                    600902 -> {
                        ToastUtils.showShort(getString(R.string.email_not_register))
                    }

                    600501 -> {
                        ToastUtils.showShort(getString(R.string.email_operations))
                    }

                    600901 -> {
                        ToastUtils.showShort(getString(R.string.email_register))
                    }

                    -1 -> {
                        ToastUtils.showShort(R.string.network_lost)
                    }

                    600719 -> {
                        ToastUtils.showShort(getString(R.string.ver_code_send_freq))
                    }

                }

            }
        }
        mViewModel.checkLoginNameSignLiveData.observe(this) {
            // The first value says whether the check request succeeded, and the second value is
            // the registration flag.
            if (it.first) {
                // "1" means the e-mail is already registered
                if (it.second == "1") {
                    // Error display is switched back on here because onTextChanged turns it off.
                    findViewById<TextInputLayout>(R.id.til_email).isErrorEnabled = true
                    findViewById<TextInputLayout>(R.id.til_email).error =
                        getString(R.string.email_has_registered_tips)
                } else {
                    // This is the only path that requests a code, so one Next press leads to at
                    // most one request.
                    getVerification()
                }
            } else {
                // A failed check request shows its message under the field instead of as a toast.
                findViewById<TextInputLayout>(R.id.til_email).error =
                    getString(R.string.request_fail_tips)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LoginActivityManager.get().removeActivity(this)
    }
}
