/*
 * Handles a failed profile photo update by clearing the loading flag and posting false, ignoring
 * the error itself.
 */
package com.zalmevik.juconnect.app_account.viewmodel

/**
 * 更新头像失败回调类
 */
class UpdateProfilePhotoFailureCallback(private val viewModel: AccountViewModel)
    : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        viewModel.updateLoadingStatus(false)
        viewModel.updateProfilePhotoLiveData.postValue(false)
    }
}
