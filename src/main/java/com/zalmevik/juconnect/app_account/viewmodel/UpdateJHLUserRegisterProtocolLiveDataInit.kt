package com.zalmevik.juconnect.app_account.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * sdk请求JHL用户更新协议版本实时数据
 */
val AccountViewModel.updateJHLUserRegisterProtocolLiveData: MutableLiveData<Boolean>
        by lazy { MutableLiveData<Boolean>() }
