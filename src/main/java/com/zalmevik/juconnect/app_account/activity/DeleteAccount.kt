/*
 * Confirms an account deletion with the user's password, then moves the app to a login screen once
 * the view model replies. The next button stays disabled until the password field has text.
 * Pressing it opens a confirmation popup, and accepting shows loading and sends the typed password
 * to the view model's deleteAccount. Two LiveData streams are observed; on success both clear the
 * stored current user and its login info before navigating. An icon beside the field switches the
 * password between hidden and visible.
 */
package com.zalmevik.juconnect.app_account.activity

import android.content.Intent
import android.text.Editable
import android.text.InputType
import android.text.Selection
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.hi.base.UserUtil
import com.hi.base.extentions.singleClickListener
import com.hi.base.global.DoElse
import com.hi.base.global.Else
import com.hi.base.global.NotDoElse
import com.hi.base.utils.HiToastUtils
import com.hi.base.utils.StatusBarUtil
import com.hi.common.pop.SimplePopView
import com.hi.common.view.TitleBar
import com.zalmevik.juconnect.app_account.R
import com.zalmevik.juconnect.app_account.util.AccountUtils
import com.zalmevik.juconnect.app_account.viewmodel.AccountViewModel
import com.zalmevik.juconnect.app_account.viewmodel.deleteAccount
import com.zalmevik.juconnect.core.base.BaseVmActivity
import com.zalmevik.juconnect.core.extentions.navigation
import com.zalmevik.juconnect.core.global.Paths
import com.zalmevik.juconnect.core.widget.IconFontView
import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.sql.account.LoginUserInfo
import com.zalmevik.juconnect.hismart.sql.account.LoginUserInfoRoom
import com.lxj.xpopup.XPopup

@Route(path = Paths.Account.DeleteAccount)
class DeleteAccount : BaseVmActivity<AccountViewModel
        >() {

    // The base activity builds mViewModel from this class, and the popup callback and both
    // observers use it.
    override fun initViewModelClz(): Class<AccountViewModel
            > = AccountViewModel::class.java

    override fun bindLayout(): Int = R.layout.activity_delete_account

    // The field starts empty, so next starts disabled on the plain white background; the text
    // watcher in setListeners changes both once text is typed.
    override fun initWidgets() {
        //禁用按钮，密码为空
        findViewById<Button>(R.id.next).isEnabled = false
        findViewById<LinearLayout>(R.id.password_input_layout).setBackgroundResource(R.drawable.edittext_background_white)
        // 状态栏颜色
        StatusBarUtil.darkMode(this)
        // 顶部标题栏
        StatusBarUtil.setPaddingSmart(this, findViewById<TitleBar>(R.id.titleBar))
    }
    /**
     * Delete account confirmation
     */
    private fun deleteAccountConfirm() {
        // The popup shows a warning icon, a title, a detail text and a delete button in the dialog
        // confirm colour; no request is sent from here until accept runs.
        val selectDeviceView = SimplePopView(
            this,
            R.mipmap.ic_c_warn_red,
            R.string.comfirm_delete,
            R.string.confirm_del_detail,
            R.string.delete,
            R.color.color_dialog_confirm
        )
        selectDeviceView.setOnConfirmCallback(object : SimplePopView.OnConfirmCallback {
            override fun accept() {
                showLoading()
                // The password is read when the user accepts, not when the popup opens, so any
                // edit made meanwhile is included; the reply comes back through
                // deleteAcountLiveData.
                mViewModel.deleteAccount(findViewById<EditText>(R.id.sign_password).text.toString())
            }
        })
        XPopup.Builder(this)
            .asCustom(selectDeviceView)
            .show()
    }

    override fun setListeners() {
        // Next can only be tapped with a non-empty field, because the watcher disables it whenever
        // the text is empty.
        findViewById<Button>(R.id.next).singleClickListener {
                deleteAccountConfirm()
        }
        // 密码的隐藏与显示
        findViewById<IconFontView>(R.id.show_hide_password_user).singleClickListener {
            // The icon's own text holds the state. While it shows the "show" glyph, the password
            // is hidden, so a tap reveals it, sets size 20 and switches to the "close" glyph.
            // Otherwise the tap hides it again, sets size 14 and restores the "show" glyph.
            if(TextUtils.equals(findViewById<IconFontView>(R.id.show_hide_password_user).text, getString(
                    R.string.icon_login_password_show))){
                findViewById<IconFontView>(R.id.show_hide_password_user).textSize = 20F
                findViewById<EditText>(R.id.sign_password).inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                // Puts the cursor back after the last character once the input type changes, for
                // example at offset 6 for a six-character password.
                Selection.setSelection(findViewById<EditText>(R.id.sign_password).text, findViewById<EditText>(R.id.sign_password).text.length)
                findViewById<IconFontView>(R.id.show_hide_password_user).text = getString(
                        R.string.icon_login_password_close)
            } else {
                findViewById<IconFontView>(R.id.show_hide_password_user).textSize = 14F
                findViewById<EditText>(R.id.sign_password).inputType =
                    InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                Selection.setSelection(findViewById<EditText>(R.id.sign_password).text, findViewById<EditText>(R.id.sign_password).text.length)
                findViewById<IconFontView>(R.id.show_hide_password_user).text = getString(
                        R.string.icon_login_password_show)
            }
        }

        findViewById<EditText>(R.id.sign_password).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // This checks the field itself rather than s. Any text, even a single space,
                // enables next and sets the contour background; clearing the field reverts both.
                if(findViewById<EditText>(R.id.sign_password).text.isNotEmpty()) {
                    findViewById<LinearLayout>(R.id.password_input_layout).setBackgroundResource(R.drawable.edittext_background_contour)
                    findViewById<Button>(R.id.next).isEnabled = true
                } else  {
                    findViewById<LinearLayout>(R.id.password_input_layout).setBackgroundResource(R.drawable.edittext_background_white)
                    findViewById<Button>(R.id.next).isEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    override fun subscribeObservable() {
        super.subscribeObservable()
        // On true, the push subscription for the stored FCM token is dropped with empty callbacks,
        // so its outcome is not waited for. Then the local user record and login info are cleared,
        // and deleteSuccessGoto picks the next screen. On false, the elseLet block logs and shows
        // an error toast, and the screen stays open so the user can retry.
        mViewModel.deleteAcountLiveData.observe(this, Observer { value ->
            val result: Else = if (value) {
                // delete account success
                Log.i("deleteAccount", "Delete account from juhaokan successfully.")
                HiSmart.getInstance().pushMessageService().unsubcribePush(UserUtil.getFcmToken(), {
                }, {
                })
                Log.i("deleteAccount", "Delete user data from juhaolian successfully.")
                AccountUtils.deleteCurrentUserInfoFromDatabase()
                AccountUtils.clearLoginInfo()
                deleteSuccessGoto()
                NotDoElse(value)
            } else {
                DoElse(value)
            }
            result.elseLet {
                // delete account failed!
                Log.i("deleteAccount", "Delete account from juhaokan failed!")
                HiToastUtils.showError()
            }
        })
        // On either outcome, this screen finishes and the local user record and login info are
        // cleared. Success opens the email login route with fromDeleteAccount set to "1". Failure
        // opens the same route without that extra.
        mViewModel.deleteUserDataObserver.observe(this, Observer { value ->
            val result: Else = if (value) {
                // delete user data from juhaolian successfully
                finish()
                Log.i("deleteAccount", "Delete user data from juhaolian successfully.")
                AccountUtils.deleteCurrentUserInfoFromDatabase()
                AccountUtils.clearLoginInfo()
                ARouter.getInstance().build("/account/LoginEmailActivity")
                    .withString("fromDeleteAccount", "1")
                    .navigation()
                NotDoElse(value)
            } else {
                DoElse(value)
            }
            result.elseLet {
                // delete user data on juhaolian failed
                finish()
                Log.i("deleteAccount", "Delete user data from juhaolian failed.")
                AccountUtils.deleteCurrentUserInfoFromDatabase()
                AccountUtils.clearLoginInfo()
                navigation("/account/LoginEmailActivity")
            }
        })

    }

    /**
     * When the user deletes the account successfully,
     * if there are other users accounts bounded,
     * the user account is skipped to the selection account page,
     * otherwise the user account is skipped to the first login page.
     */
    private fun deleteSuccessGoto() {
        // Reads the login users still stored locally after the current one was removed; a null
        // result or any exception becomes an empty list, so navigation still happens.
        val originUserList : List<LoginUserInfo> = try { LoginUserInfoRoom.loginUserInfoProvider().all ?: mutableListOf() }catch (e: Exception){
            e.printStackTrace()
            mutableListOf()
        }
        val userNum = originUserList.size
        // Any remaining user count, for example 2, opens the user list with userNum 2; a count of
        // 0 opens the first login screen.
        val notSingleUser = userNum != 0
        if (notSingleUser) {
            // NEW_TASK with CLEAR_TASK starts a fresh task and drops the old one, so back cannot
            // return to screens of the deleted account.
            ARouter.getInstance().build("/account/LoginUsersActivity")
                .withInt("userNum",userNum)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation()
        } else {
            ARouter.getInstance().build("/account/LoginFirstActivity")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation()
        }
        finish()
    }
}
