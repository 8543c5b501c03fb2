package com.zalmevik.juconnect.app_account.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * sdk请求第三方账号登录，自动注册绑定实时数据
 */
val AccountViewModel.thirdSignInBindLiveData: MutableLiveData<Pair<Boolean, String>>
        by lazy { MutableLiveData<Pair<Boolean, String>>() }
