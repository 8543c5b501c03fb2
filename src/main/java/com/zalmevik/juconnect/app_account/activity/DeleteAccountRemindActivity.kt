/*
 * Shows a reminder before account deletion. The next button opens the DeleteAccount screen by its
 * route path, and cancel closes this screen without sending any request.
 */
package com.zalmevik.juconnect.app_account.activity

import android.widget.Button
import com.alibaba.android.arouter.facade.annotation.Route
import com.hi.base.extentions.singleClickListener
import com.hi.base.utils.StatusBarUtil
import com.hi.common.view.TitleBar
import com.zalmevik.juconnect.app_account.R
import com.zalmevik.juconnect.app_account.viewmodel.AccountViewModel
import com.zalmevik.juconnect.core.base.BaseVmActivity
import com.zalmevik.juconnect.core.extentions.navigation
import com.zalmevik.juconnect.core.global.Paths

@Route(path = Paths.Account.DeleteAccountRemind)
class DeleteAccountRemindActivity : BaseVmActivity<AccountViewModel
        >() {

    override fun initViewModelClz(): Class<AccountViewModel
            > = AccountViewModel::class.java

    override fun bindLayout(): Int = R.layout.activity_delete_account_remind

    override fun initWidgets() {
        // Title
        findViewById<TitleBar>(R.id.titleBar).setPageTitle("")
        // 状态栏颜色
        StatusBarUtil.darkMode(this)
        // 顶部标题栏
        StatusBarUtil.setPaddingSmart(this, findViewById<TitleBar>(R.id.titleBar))
    }

    override fun setListeners() {
        findViewById<Button>(R.id.next).singleClickListener {
            // This screen only navigates; the password check and the delete request both happen in
            // DeleteAccount.
            navigation("/account/DeleteAccount")
        }
        findViewById<Button>(R.id.cancel).singleClickListener {
            finish()
        }
    }
}
