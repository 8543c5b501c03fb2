package com.zalmevik.juconnect.app_account.viewmodel

import androidx.lifecycle.viewModelScope
import com.zalmevik.juconnect.hismart.HiSmartCallback
import com.zalmevik.juconnect.hismart.networks.request.device.model.ClientLoginInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * sdk请求第三方账号登录回调: a bound account is logged in and (true, "") posted; otherwise (false,
 * the error code as text), 600708 meaning no account is bound to the third-party user yet.
 */
internal class ThirdSignInCallback(private val viewModel: AccountViewModel) :
    (HiSmartCallback<ClientLoginInfo>) -> Unit {

    override fun invoke(it: HiSmartCallback<ClientLoginInfo>) {
        it.success {
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                viewModel.setLoginSuccInfo(it, it.email, "", "1", "")
                viewModel.thirdSignInLiveData.postValue(Pair(true, ""))
            }
        }
        it.failure {
            viewModel.updateLoadingStatus(false)
            viewModel.thirdSignInLiveData.postValue(Pair(false, it.errorCode.toString()))
        }
    }
}
