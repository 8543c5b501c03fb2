/*
 * Lists the saved accounts in a RecyclerView and hands the tapped one's e-mail to the password
 * screen as the extra "email". The other-account button opens the login-or-register screen
 * instead. The list is read once, when the widgets are set up, so it does not change while this
 * screen stays open. The screen never adds itself to LoginActivityManager, so the
 * removeAllActivity that follows a login does not close it.
 */
package com.zalmevik.juconnect.app_account.activity

import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.app_account.R
import com.zalmevik.juconnect.core.base.BaseActivity
import com.zalmevik.juconnect.core.extentions.navigation
import com.zalmevik.juconnect.core.global.Paths
import com.zalmevik.juconnect.hismart.sql.account.LoginUserInfo
import com.zalmevik.juconnect.hismart.sql.account.LoginUserInfoRoom

/**
 * The accounts that logged in on this phone: one is picked to log in again, or another is added.
 */
@Route(path = Paths.Account.LoginUsersActivity)
class LoginUsersActivity : BaseActivity() {

    private val mAdapter = object : BaseQuickAdapter<LoginUserInfo, BaseViewHolder>(R.layout.item_login_user) {
        override fun convert(holder: BaseViewHolder, item: LoginUserInfo) {
            // First and last name are joined by one space, so a row with an empty last name shows
            // the first name followed by a trailing space.
            holder.setText(R.id.tv_user_name, "${item.first_name} ${item.last_name}")
            holder.setText(R.id.tv_user_email, item.email)
        }
    }

    override fun bindLayout(): Int = R.layout.activity_login_users

    override fun initWidgets() {
        findViewById<RecyclerView>(R.id.rv_users).apply {
            layoutManager = LinearLayoutManager(this@LoginUsersActivity)
            adapter = mAdapter
        }
        mAdapter.setList(LoginUserInfoRoom.loginUserInfoProvider().all)
    }

    override fun setListeners() {
        mAdapter.setOnItemClickListener { _, _, position ->
            ARouter.getInstance().build(Paths.Account.PasswordActivity)
                .withString("email", mAdapter.getItem(position).email).navigation()
        }
        findViewById<Button>(R.id.btn_other_account).singleClickListener {
            navigation(Paths.Account.LoginOrRegisterActivity)
        }
    }
}
