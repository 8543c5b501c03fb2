/*
 * Drives the reset-password step of the login flow, once the email and verification code have been
 * collected. The activity checks the two password fields and enables the submit button as they
 * change, and it keeps each field at no more than 30 characters. On submit it asks
 * AccountViewModel to reset the password, and the answer arrives later through resetPswLiveData.
 * Registration with LoginActivityManager in initWidgets lets the back and cancel handlers drop
 * this screen together with the one before it. A success shows a confirmation layout and then,
 * after a delay, moves on to the email login route.
 */
package com.zalmevik.juconnect.app_account.activity

import android.app.Activity
import android.os.Handler
import android.text.Editable
import android.text.InputType
import android.text.Selection
import android.text.Spannable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.hi.base.extentions.singleClickListener
import com.hi.base.utils.ToastUtils
import com.zalmevik.juconnect.app_account.R
import com.zalmevik.juconnect.app_account.util.LoginActivityManager
import com.zalmevik.juconnect.app_account.viewmodel.AccountViewModel
import com.zalmevik.juconnect.core.base.BaseVmActivity
import com.zalmevik.juconnect.core.extentions.navigation
import com.zalmevik.juconnect.core.global.Paths
import com.zalmevik.juconnect.core.widget.IconFontView

/**
 * 重置密码
 */
@Route(path = Paths.Account.LoginResetPswActivity)
class LoginResetPswActivity : BaseVmActivity<AccountViewModel>() {

    /**
     * Filled from the launching intent's "email" extra by the companion injector, then sent
     * unchanged to resetPassword.
     */
    @Autowired
    lateinit var email: String

    /**
     * Filled from the "verificationCode" extra, then passed with email to resetPassword.
     */
    @Autowired
    lateinit var verificationCode: String

    override fun initViewModelClz() = AccountViewModel::class.java

    override fun bindLayout(): Int = R.layout.activity_login_reset_psw

    override fun initWidgets() {
        // Paired with the removal in onDestroy, so the manager stops holding this screen once it
        // is destroyed.
        LoginActivityManager.get().addActivity(this)
    }

    override fun setListeners() {

        // Removes this screen, then whichever entry getLastActivity returns after that, so one tap
        // drops two entries; when nothing is left, only this one goes.
        findViewById<ImageView>(R.id.top_back).singleClickListener {
            LoginActivityManager.get().removeActivity(this)
            LoginActivityManager.get().getLastActivity()?.let {
                LoginActivityManager.get().removeActivity(it)
            }
        }

        // Cancel behaves exactly like the back arrow.
        findViewById<TextView>(R.id.cancel).singleClickListener {
            LoginActivityManager.get().removeActivity(this)
            LoginActivityManager.get().getLastActivity()?.let {
                LoginActivityManager.get().removeActivity(it)
            }
        }

        // The checks run in order: a mismatch toast first, then the strength rule, and only when
        // both pass is the request sent. For example, "abc12345" against "abc12346" gives the
        // mismatch toast, while "abcdefgh" entered twice fails the strength rule because it has no
        // digit.
        findViewById<Button>(R.id.reset_password).singleClickListener {
            if (findViewById<EditText>(R.id.new_password).text.toString() != findViewById<EditText>(R.id.re_enter_password).text.toString()) {
                ToastUtils.showShort(getString(R.string.inconsistent_passwords))
            } else {
                if(!isContainsNumbersAndLetters(findViewById<EditText>(R.id.new_password).text.toString())){
                    ToastUtils.showShort(getString(R.string.password_error_tips))
                    return@singleClickListener
                }
                mViewModel.resetPassword(
                    email,
                    verificationCode,
                    findViewById<EditText>(R.id.new_password).text.toString()
                )
            }
        }

        // Keeps the field at 30 characters. On a 31st character it deletes from one before the
        // cursor to the selection end, writes the text back, and moves the cursor to the end. For
        // example, typing at the end of 30 characters removes the new character. The setText call
        // fires the watcher again, but the length is then 30, so it stops.
        findViewById<EditText>(R.id.new_password).addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                if(findViewById<EditText>(R.id.new_password).length() > 30){
                    ToastUtils.showShort(getString(R.string.input_password_too_long_tips))
                    s?.delete(findViewById<EditText>(R.id.new_password).selectionStart - 1, findViewById<EditText>(R.id.new_password).selectionEnd)
                    findViewById<EditText>(R.id.new_password).setText(s)
                    findViewById<EditText>(R.id.new_password).setSelection(findViewById<EditText>(R.id.new_password).length())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Every edit re-evaluates whether the submit button is enabled.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setResetPswBtnShow()
            }
        })

        // Same 30-character cap for the confirmation field, so both fields follow one rule.
        findViewById<EditText>(R.id.re_enter_password).addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                if(findViewById<EditText>(R.id.re_enter_password).length() > 30) {
                    ToastUtils.showShort(getString(R.string.input_password_too_long_tips))
                    s?.delete(findViewById<EditText>(R.id.re_enter_password).selectionStart - 1, findViewById<EditText>(R.id.re_enter_password).selectionEnd)
                    findViewById<EditText>(R.id.re_enter_password).setText(s)
                    findViewById<EditText>(R.id.re_enter_password).setSelection(findViewById<EditText>(R.id.re_enter_password).length())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Edits to the confirmation field also affect the button, because the button needs
                // both lengths.
                setResetPswBtnShow()
            }
        })

        // The icon's current glyph is the only record of the state. While it shows the "show"
        // glyph, the field switches to visible text at icon size 20 and the glyph becomes "close".
        // Otherwise the field is masked again at size 14.
        findViewById<IconFontView>(R.id.show_hide_password_set).singleClickListener {
            if (TextUtils.equals(getString(R.string.icon_login_password_show),findViewById<IconFontView>(R.id.show_hide_password_set).text.toString())){
                findViewById<IconFontView>(R.id.show_hide_password_set).setTextSize(20F)
                findViewById<EditText>(R.id.new_password).inputType = (InputType.TYPE_CLASS_TEXT
                        or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                // Changing inputType can move the cursor, so it is put back at the end of the
                // text.
                Selection.setSelection(findViewById<EditText>(R.id.new_password).text as Spannable,findViewById<EditText>(R.id.new_password).text.length)
                findViewById<IconFontView>(R.id.show_hide_password_set).text = resources.getString(R.string.icon_login_password_close)
            }else{
                findViewById<IconFontView>(R.id.show_hide_password_set).setTextSize(14F)
                findViewById<EditText>(R.id.new_password).inputType = (InputType.TYPE_CLASS_TEXT
                        or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                Selection.setSelection(findViewById<EditText>(R.id.new_password).text as Spannable,findViewById<EditText>(R.id.new_password).text.length)
                findViewById<IconFontView>(R.id.show_hide_password_set).text = resources.getString(R.string.icon_login_password_show)
            }
        }

        // Same toggle for the confirmation field, tracked by its own icon.
        findViewById<IconFontView>(R.id.show_hide_repeat_password_set).singleClickListener {
            if (TextUtils.equals(getString(R.string.icon_login_password_show),findViewById<IconFontView>(R.id.show_hide_repeat_password_set).text.toString())){
                findViewById<IconFontView>(R.id.show_hide_repeat_password_set).setTextSize(20F)
                findViewById<EditText>(R.id.re_enter_password).inputType = (InputType.TYPE_CLASS_TEXT
                        or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                Selection.setSelection(findViewById<EditText>(R.id.re_enter_password).text as Spannable,findViewById<EditText>(R.id.re_enter_password).text.length)
                findViewById<IconFontView>(R.id.show_hide_repeat_password_set).text = resources.getString(R.string.icon_login_password_close)
            }else{
                findViewById<IconFontView>(R.id.show_hide_repeat_password_set).setTextSize(14F)
                findViewById<EditText>(R.id.re_enter_password).inputType = (InputType.TYPE_CLASS_TEXT
                        or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                Selection.setSelection(findViewById<EditText>(R.id.re_enter_password).text as Spannable,findViewById<EditText>(R.id.re_enter_password).text.length)
                findViewById<IconFontView>(R.id.show_hide_repeat_password_set).text = resources.getString(R.string.icon_login_password_show)
            }
        }

    }

    override fun subscribeObservable() {
        super.subscribeObservable()


        // Each value is a pair: first marks success, and second carries the server's error code on
        // failure.
        mViewModel.resetPswLiveData.observe(this, Observer {
            if (it != null && it.first){
                // Success does not finish right away. gotoLoginInputEmail shows a confirmation and
                // navigates later.
                gotoLoginInputEmail()
            }else{
                // 600903: verification code rejected by the server
                if (600903 == it.second) {
                    ToastUtils.showShort(getString(R.string.verification_code_error))
                }else{
                    ToastUtils.showShort(getString(R.string.reset_password_error))
                }
            }
        })
    }

    /**
     * Shows change_layout at once. After 2000 ms it opens the email login route, reports RESULT_OK
     * to the caller and closes this screen. The no-argument Handler posts to the Looper of the
     * calling thread, which is the main thread here because LiveData observers run there.
     */
    private fun gotoLoginInputEmail() {
        findViewById<RelativeLayout>(R.id.change_layout).visibility = View.VISIBLE
        Handler().postDelayed({
            navigation("/account/LoginEmailActivity")
            setResult(Activity.RESULT_OK)
            finish()
        }, 2000)
    }

    /**
     * The button is enabled only when both fields hold at least 8 characters, since length > 7
     * means at least 8. For example, lengths 8 and 7 leave it disabled. Both branches set the same
     * text color, so only the background and the enabled state differ.
     */
    private fun setResetPswBtnShow() {
        if(findViewById<EditText>(R.id.new_password).text.toString().length > 7 && findViewById<EditText>(R.id.re_enter_password).text.toString().length > 7){
            findViewById<Button>(R.id.reset_password).setTextColor(getColor(R.color.color_text_day_white_night_white))
            findViewById<Button>(R.id.reset_password).setBackgroundResource(R.drawable.button_circle_solid)
            findViewById<Button>(R.id.reset_password).isEnabled = true
        }else{
            findViewById<Button>(R.id.reset_password).setTextColor(getColor(R.color.color_text_day_white_night_white))
            findViewById<Button>(R.id.reset_password).setBackgroundResource(R.drawable.button_circle_unselect)
            findViewById<Button>(R.id.reset_password).isEnabled = false
        }
    }

    /**
     * Returns true only for 8 to 30 characters that include at least one digit and one letter.
     * Other characters are allowed but count toward neither. Character.isLetter also accepts
     * non-Latin letters. For example, "pass1234" passes, "12345678" fails, and "pass 1!x" passes.
     */
    private fun isContainsNumbersAndLetters(str: String): Boolean {
        if (str.length < 8 || str.length > 30) {
            return false
        }
        var hasNumber = false
        var hasLetter = false
        for (i in str.indices) {
            if (Character.isDigit(str[i])) {
                hasNumber = true
            } else if (Character.isLetter(str[i])) {
                hasLetter = true
            }
        }
        return hasNumber && hasLetter
    }

    /**
     * The manager entry is removed however the screen closes, including by finish after a
     * successful reset.
     */
    override fun onDestroy() {
        super.onDestroy()
        LoginActivityManager.get().removeActivity(this)
    }

}
