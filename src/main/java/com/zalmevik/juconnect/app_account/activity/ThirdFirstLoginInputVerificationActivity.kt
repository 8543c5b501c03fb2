/*
 * Collects the email verification code that links a third-party sign-in to an account, sends it
 * for binding, and routes the user on the result. The lateinit fields are filled from intent
 * extras before initWidgets reads email. Next calls thirdSignInBind, and its observer requests the
 * user profile on success. The queryUpLiveData observer then opens either the main screen or the
 * user-info registration screen. The activity registers with LoginActivityManager in initWidgets
 * and unregisters in onDestroy, and gotoMainActivity closes every registered activity.
 */
package com.zalmevik.juconnect.app_account.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.textfield.TextInputLayout
import com.hi.base.global.DoElse
import com.hi.base.global.NotDoElse
import com.hi.base.utils.ToastUtils
import com.zalmevik.juconnect.app_account.R
import com.zalmevik.juconnect.app_account.util.LoginActivityManager
import com.zalmevik.juconnect.app_account.viewmodel.AccountViewModel
import com.zalmevik.juconnect.app_account.viewmodel.getUserProfile
import com.zalmevik.juconnect.app_account.widget.VerificationView
import com.zalmevik.juconnect.core.base.BaseVmActivity
import com.zalmevik.juconnect.core.extentions.navigation
import com.hi.base.extentions.singleClickListener

@Route(path = "/account/ThirdFirstLoginInputVerificationActivity")
class ThirdFirstLoginInputVerificationActivity :
    BaseVmActivity<AccountViewModel>() {

    /**
     * Each of these eight strings comes from the intent extra of the same name; reading one whose
     * extra was absent throws UninitializedPropertyAccessException.
     */
    lateinit var email: String

    lateinit var thirdPlatformId: String

    lateinit var thirdLoginType: String

    lateinit var token: String

    lateinit var id: String

    lateinit var displayName: String

    lateinit var photoUrl: String

    lateinit var thirdCallBackParams: String
    /**
     * Tells BaseVmActivity which view model class to create for mViewModel.
     */
    override fun initViewModelClz(): Class<AccountViewModel> = AccountViewModel::class.java

    override fun bindLayout(): Int = R.layout.activity_input_verification
    override fun initWidgets() {
        // Registering lets gotoMainActivity's removeAllActivity close this screen along with the
        // rest of the login flow.
        LoginActivityManager.get().addActivity(this)
        // Reads email, so injection must have run before initWidgets or this line throws.
        findViewById<TextView>(R.id.email_reminder).text =
            "${getString(R.string.sent_email)} ${email} ${getString(R.string.with_verification_code)}"


    }

    /**
     * Set from the VerificationView when its input is complete, or from the text typed in
     * edit_verification.
     */
    var verificationCode = ""

    override fun setListeners() {
        findViewById<ImageView>(R.id.top_back).singleClickListener {
            finish()
        }
        // setNextShow disables this button whenever an input reports it cannot proceed; the bind
        // result arrives on thirdSignInBindLiveData, not here.
        findViewById<Button>(R.id.next).singleClickListener {
            // Sends verificationCode, which the VerificationView listener and the edit_verification
            // text watcher set.
            mViewModel.thirdSignInBind(
                email,
                verificationCode,
                thirdPlatformId,
                thirdLoginType,
                token,
                id,
                displayName,
                photoUrl,
                thirdCallBackParams,
                "0",
                "0"
            )
        }
        // s is the current entry and canNext whether it is complete; the button state is updated
        // on every change before the code is stored or cleared.
        findViewById<VerificationView>(R.id.verification_view).setListener { s, canNext ->
            setNextShow(canNext)
            // Keep the code only while the input is complete; otherwise clear it.
            (if (canNext) {
                verificationCode = s
                NotDoElse(canNext)
            } else {
                DoElse(canNext)
            }).elseLet {
                verificationCode = ""
            }
        }

        // A second input for the same code: whichever of the two changed last sets
        // verificationCode, so they can overwrite each other.
        findViewById<EditText>(R.id.edit_verification).addTextChangedListener(object :
            TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any edit clears the error state shown on the surrounding layout.
                findViewById<TextInputLayout>(R.id.til_verification).isErrorEnabled = false

                // Contoured background while the field has text, white once it is emptied.
                if (findViewById<EditText>(R.id.edit_verification).text.isNotEmpty()) {
                    findViewById<EditText>(R.id.edit_verification).setBackgroundResource(R.drawable.edittext_background_contour)
                } else {
                    findViewById<EditText>(R.id.edit_verification).setBackgroundResource(R.drawable.edittext_background_white)
                }
                // Any non-empty text enables Next, with no length check, unlike the
                // VerificationView path, which waits for canNext.
                setNextShow(findViewById<EditText>(R.id.edit_verification).text.isNotEmpty())
                // Stored on every change, so clearing the field leaves verificationCode as "".
                verificationCode = s.toString()
            }

            // Left empty; TextWatcher requires all three methods.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {

            }

        })


    }

    override fun subscribeObservable() {
        super.subscribeObservable()
        // first is the success flag and second the error code as a string; any code other than the
        // two matched below, including null, shows the generic failure toast.
        mViewModel.thirdSignInBindLiveData.observe(this) {
            if (it.first) {
                getUserProfile()
            } else {
                // The number is turned into a string so the check is plain string equality, e.g.
                // second "600903" shows verification_code_error.
                if (600903.toString() == it.second) {
                    ToastUtils.showShort(getString(R.string.verification_code_error))
                } else if (601016.toString() == it.second) {
                    ToastUtils.showShort(getString(R.string.email_already_taken))
                } else {
                    ToastUtils.showShort(getString(R.string.fail))
                }
            }
        }
        mViewModel.queryUpLiveData.observe(this)
        {
            // On success, a non-null second opens the main screen and a null one opens user-info
            // registration; failure only shows a toast.
            if (it.first) {
                if (it.second != null) {
                    gotoMainActivity()
                } else {
                    gotoRegisterInputUserInfo()
                }
            } else {
                ToastUtils.showShort(getString(R.string.access_failed))
            }
        }
    }

    private fun getUserProfile() {
        // Passes true to the view model's getUserProfile; this activity reacts only through
        // queryUpLiveData.
        mViewModel.getUserProfile(true)
    }

    private fun gotoMainActivity() {
        // Navigates first, then finishes every activity registered with LoginActivityManager, this
        // one included.
        navigation("/app/MainActivity")
        LoginActivityManager.get().removeAllActivity()
    }

    private fun gotoRegisterInputUserInfo() {
        // Passes on the third-party fields this screen received, with an empty password and origin
        // "register".
        val postcard = ARouter.getInstance().build("/account/RegisterInputUserInfoActivity")
        postcard.withString("email", email)
            .withString("psw", "")
            .withString("origin", "register")
            .withString("thirdPlatformId", thirdPlatformId)
            .withString("thirdLoginType", thirdLoginType)
            .withString("token", token)
            .withString("id", id)
            .withString("displayName", displayName)
            .withString("photoUrl", photoUrl)
            .withString("thirdCallBackParams", thirdCallBackParams)
            .navigation()
    }

    fun setNextShow(canNext: Boolean) {
        // Both branches keep white text; only the background and the enabled state differ.
        if (canNext) {
            findViewById<Button>(R.id.next).setTextColor(getColor(R.color.color_bg_white_ffffff))
            findViewById<Button>(R.id.next)
                .setBackgroundResource(R.drawable.button_circle_solid)
            findViewById<Button>(R.id.next).setEnabled(true)
        } else {
            findViewById<Button>(R.id.next).setTextColor(getColor(R.color.color_bg_white_ffffff))
            findViewById<Button>(R.id.next)
                .setBackgroundResource(R.drawable.button_circle_unselect)
            findViewById<Button>(R.id.next).setEnabled(false)
        }
    }


    private fun gotoSetPSWActivity() {
        // Sends only the email to the password screen.
        val postcard = ARouter.getInstance().build("/account/RegisterSetPasswordActivity")
        postcard.withString("email", email)
        postcard.navigation()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so LoginActivityManager no longer holds a destroyed activity.
        LoginActivityManager.get().removeActivity(this)
    }
}
