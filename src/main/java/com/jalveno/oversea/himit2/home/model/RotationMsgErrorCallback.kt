/*
 * Discards the error and posts null to getRotationMsgData as failure.
 */
package com.jalveno.oversea.himit2.home.model

class RotationMsgErrorCallback(private val viewModel: HomeViewModel) : (Throwable) -> Unit{
    override fun invoke(error: Throwable){
        viewModel.getRotationMsgData.postValue(null)
    }
}
