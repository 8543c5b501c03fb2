/*
 * Handles the outcome of a sign-in request for AccountViewModel. On success it stores the login
 * info with the entered credentials and then reports success. On failure it clears the loading
 * status and posts the error code and description.
 */
package com.zalmevik.juconnect.app_account.viewmodel

import androidx.lifecycle.viewModelScope
import com.zalmevik.juconnect.core.utils.LoggerUtil
import com.zalmevik.juconnect.hismart.HiSmartCallback
import com.zalmevik.juconnect.hismart.networks.request.device.model.ClientLoginInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AccountViewModelSignInCallback(
    private val viewModel: AccountViewModel,
    private val email: String,
    private val password: String
) : (HiSmartCallback<ClientLoginInfo>) -> Unit {

    override fun invoke(it: HiSmartCallback<ClientLoginInfo>) {
        it.success {
            // Runs on the main dispatcher inside viewModelScope, so it is cancelled if the view
            // model is cleared; login info is saved before success is posted.
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                viewModel.setLoginSuccInfo(it, email, password, "0", "")
                viewModel.signInLiveData.postValue(Triple(true, 0, ""))
            }
        }
        it.failure {
            viewModel.updateLoadingStatus(false)
            // result code -1 carries no description to show
            val desc = if (it.resultCode == -1) "" else it.errorDesc.toString()
            // The Triple is (succeeded, error code, description); success always posts (true, 0,
            // "").
            viewModel.signInLiveData.postValue(Triple(false, it.errorCode, desc))
            LoggerUtil.e("login failure: $it")
        }
    }
}
