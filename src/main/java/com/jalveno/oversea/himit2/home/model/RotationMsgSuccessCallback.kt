/*
 * Forwards the success flag unchanged to the view model's getRotationMsgData.
 */
package com.jalveno.oversea.himit2.home.model

class RotationMsgSuccessCallback(private val viewModel: HomeViewModel) : (Boolean) -> Unit{
    override fun invoke(isSuccess: Boolean){
        viewModel.getRotationMsgData.postValue(isSuccess)
    }
}
