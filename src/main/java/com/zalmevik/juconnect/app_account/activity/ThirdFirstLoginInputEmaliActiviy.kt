/*
 * Collects and checks an email address during a first login through a third-party platform, asks
 * the server for a registration verification code, and on success opens the verification screen.
 * The text watcher and setNextShow keep the Next button enabled only while the field has text. A
 * Next click checks the address with RegexUtils.isEmail and calls getVerificationCode.
 * subscribeObservable watches getVerificationLiveData and either navigates, carrying the email and
 * every injected third-party field, or shows a toast for a known error code. The activity is added
 * to LoginActivityManager in initWidgets and removed in onDestroy.
 */
package com.zalmevik.juconnect.app_account.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.RegexUtils
import com.google.android.material.textfield.TextInputLayout
import com.hi.base.extentions.singleClickListener
import com.hi.base.utils.ToastUtils
import com.zalmevik.juconnect.app_account.R
import com.zalmevik.juconnect.app_account.util.LoginActivityManager
import com.zalmevik.juconnect.app_account.viewmodel.AccountViewModel
import com.zalmevik.juconnect.app_account.viewmodel.getVerificationCode
import com.zalmevik.juconnect.core.base.BaseVmActivity
import com.zalmevik.juconnect.core.global.AuthCodeType
import com.zalmevik.juconnect.core.global.Paths

@Route(path = Paths.Account.ThirdFirstLoginInputEmaliActiviy)
class ThirdFirstLoginInputEmaliActiviy : BaseVmActivity<AccountViewModel>() {
    /**
     * Set from the extra with the same key; because it is lateinit, reading it when that extra was
     * absent throws UninitializedPropertyAccessException.
     */
    @Autowired
    lateinit var thirdPlatformId: String

    @Autowired
    lateinit var thirdLoginType: String

    @Autowired
    lateinit var token: String

    @Autowired
    lateinit var id: String

    @Autowired
    lateinit var displayName: String

    @Autowired
    lateinit var photoUrl: String

    @Autowired
    lateinit var thirdCallBackParams: String

    override fun initViewModelClz(): Class<AccountViewModel> {
        return AccountViewModel::class.java
    }

    override fun bindLayout(): Int {
        return R.layout.activity_input_email
    }

    override fun initWidgets() {
        // Paired with removeActivity in onDestroy, so the shared manager holds this screen only
        // while it exists.
        LoginActivityManager.get().addActivity(this)
    }

    override fun setListeners() {

        findViewById<ImageView>(R.id.top_back).singleClickListener { finish() }

        // The format is checked only on click, so an invalid address marks the field with an error
        // message and error background instead of requesting a code.
        findViewById<Button>(R.id.next).singleClickListener {
            if (RegexUtils.isEmail(findViewById<EditText>(R.id.forget_email).text)) {
                // The trimmed email is sent with the REGISTER_CODE type, and the outcome arrives
                // later through getVerificationLiveData.
                mViewModel.getVerificationCode(
                    findViewById<EditText>(R.id.forget_email).text.toString()
                        .trim(), AuthCodeType.REGISTER_CODE.code
                )
            } else {
                findViewById<TextInputLayout>(R.id.til_email).error = getString(R.string.invalid_email)
                findViewById<EditText>(R.id.forget_email).setBackgroundResource(R.drawable.edittext_background_error)
            }
        }

        findViewById<EditText>(R.id.forget_email).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Any edit clears the error; non-empty text enables Next and uses the contour
            // background, while empty text disables it and restores the white background.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                findViewById<TextInputLayout>(R.id.til_email).isErrorEnabled = false
                setNextShow(findViewById<EditText>(R.id.forget_email).text.length > 0)
                if (findViewById<EditText>(R.id.forget_email).text.length > 0) {
                    findViewById<EditText>(R.id.forget_email).setBackgroundResource(R.drawable.edittext_background_contour);
                } else {
                    findViewById<EditText>(R.id.forget_email).setBackgroundResource(R.drawable.edittext_background_white);
                }
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })
    }

    /**
     * Both branches set the same text color, so only the background and the enabled state change.
     */
    private fun setNextShow(canClick: Boolean) {
        if (canClick) {
            findViewById<Button>(R.id.next).setTextColor(getColor(R.color.color_bg_white_ffffff));
            findViewById<Button>(R.id.next).setBackgroundResource(R.drawable.button_next_select_bg)
            findViewById<Button>(R.id.next).isEnabled = true;
        } else {
            findViewById<Button>(R.id.next).setTextColor(getColor(R.color.color_bg_white_ffffff));
            findViewById<Button>(R.id.next).setBackgroundResource(R.drawable.button_next_unselect_bg)
            findViewById<Button>(R.id.next).isEnabled = false;
        }
    }

    private fun gotoVerificationActivity() {
        // Passes the field's untrimmed text as "email" and forwards the seven injected values
        // under keys equal to their property names.
        ARouter.getInstance().build("/account/ThirdFirstLoginInputVerificationActivity")
            .withString("email", findViewById<EditText>(R.id.forget_email).text.toString())
            .withString("thirdPlatformId", thirdPlatformId)
            .withString("thirdLoginType", thirdLoginType)
            .withString("token", token)
            .withString("id", id)
            .withString("displayName", displayName)
            .withString("photoUrl", photoUrl)
            .withString("thirdCallBackParams", thirdCallBackParams)
            .navigation()
    }

    override fun subscribeObservable() {
        super.subscribeObservable()
        // The result's first value is the success flag and the second an error code, for example
        // 600719 shows the send-frequency toast, -1 shows network loss, and unlisted codes show
        // nothing.
        mViewModel.getVerificationLiveData.observe(this) { result ->
            if (result != null && result.first) {
                gotoVerificationActivity()
            } else
                // Server error codes of the verification code request
                when (result.second) {
                    600902 -> {
                        ToastUtils.showShort(getString(R.string.email_not_register))
                    }
                    600719 -> {
                        ToastUtils.showShort(getString(R.string.ver_code_send_freq))
                    }
                    600901 -> {
                        ToastUtils.showShort(getString(R.string.email_register))
                    }
                    600501 -> {
                        ToastUtils.showShort(getString(R.string.email_operations))
                    }
                    -1 -> {
                        ToastUtils.showShort(R.string.network_lost)
                    }
                    else -> {}
                }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LoginActivityManager.get().removeActivity(this)
    }
}
