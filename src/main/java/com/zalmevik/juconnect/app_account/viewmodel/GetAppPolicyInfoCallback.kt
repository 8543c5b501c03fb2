/*
 * Callback object that forwards an app policy response to the view model's appPolicyLiveData, then
 * passes false to updateLoadingStatus.
 */
package com.zalmevik.juconnect.app_account.viewmodel

import com.zalmevik.juconnect.hismart.networks.request.app.model.AppPolicyResponse

internal class GetAppPolicyInfoCallback(private val viewModel: AccountViewModel) : Function1<AppPolicyResponse, Unit> {

    override fun invoke(response: AppPolicyResponse) {
        viewModel.appPolicyLiveData.postValue(response)
        viewModel.updateLoadingStatus(false)
    }

}
