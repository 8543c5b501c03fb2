/*
 * On a failed customer list request, posts null to the customer list and stops loading.
 */
package com.jalveno.oversea.himit2.room.model

class CustomListFailure(private val viewModel:RoomViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.customListLiveData.postValue(null)
        viewModel.updateLoadingStatus(false)
    }
}
