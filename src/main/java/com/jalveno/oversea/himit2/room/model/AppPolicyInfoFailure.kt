/*
 * On a failed policy request, posts null policy data and turns the loading state off.
 */
package com.jalveno.oversea.himit2.room.model

class AppPolicyInfoFailure(private val viewModel: RoomViewModel):(Throwable)-> Unit {
    override fun invoke(error: Throwable) {
        viewModel.appPolicyLiveData.postValue(null)
        viewModel.updateLoadingStatus(false)
    }
}
