package com.zalmevik.juconnect.app_account.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * sdk请求JHK用户更新协议版本实时数据
 */
val AccountViewModel.updateJHKUserRegisterProtocolLiveData: MutableLiveData<Boolean>
        by lazy { MutableLiveData<Boolean>() }
