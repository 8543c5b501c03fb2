/*
 * Handles the result of changing the password with the old one: each branch first clears the
 * loading flag, then posts its pair to resetPswByOldPSWLiveData.
 */
package com.zalmevik.juconnect.app_account.viewmodel

import com.zalmevik.juconnect.hismart.HiSmartCallback

/**
 * 旧密码修改密码回调: posts (true, "") or (false, the server's error text).
 */
internal class ResetPasswordByOldPswCallback(private val viewModel: AccountViewModel) :
    (HiSmartCallback<Boolean>) -> Unit {

    override fun invoke(it: HiSmartCallback<Boolean>) {
        it.success {
            viewModel.updateLoadingStatus(false)
            viewModel.resetPswByOldPSWLiveData.postValue(Pair(true, ""))
        }
        it.failure {
            viewModel.updateLoadingStatus(false)
            // A null errorDesc is posted as an empty string.
            viewModel.resetPswByOldPSWLiveData.postValue(Pair(false, it.errorDesc ?: ""))
        }
    }
}
