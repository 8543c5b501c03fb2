package com.zalmevik.juconnect.app_account.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.zalmevik.juconnect.core.global.Paths

/**
 * 邮箱登录选项, for another account than the saved ones: the first-use choices (log in, register,
 * or sign in with Google) under the route the saved-accounts screen opens.
 */
@Route(path = Paths.Account.LoginOrRegisterActivity)
class LoginOrRegisterActivity : LoginFirstActivity()
