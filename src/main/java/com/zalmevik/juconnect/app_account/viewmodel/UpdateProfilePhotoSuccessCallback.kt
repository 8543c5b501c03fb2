/*
 * Handles a finished profile photo update by clearing the loading flag, then posting the Boolean
 * result unchanged.
 */
package com.zalmevik.juconnect.app_account.viewmodel

/**
 * 更新头像成功回调类
 */
class UpdateProfilePhotoSuccessCallback(private val viewModel: AccountViewModel)
    : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        viewModel.updateLoadingStatus(false)
        viewModel.updateProfilePhotoLiveData.postValue(p1)
    }
}
