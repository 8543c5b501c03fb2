package com.zalmevik.juconnect.app_account.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * sdk请求第三方账号登录实时数据
 */
val AccountViewModel.thirdSignInLiveData: MutableLiveData<Pair<Boolean, String>>
        by lazy { MutableLiveData<Pair<Boolean, String>>() }
