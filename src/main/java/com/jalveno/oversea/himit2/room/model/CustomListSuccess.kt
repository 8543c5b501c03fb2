/*
 * Posts the returned customer list, even if empty, to the view model and turns its loading state
 * off.
 */
package com.jalveno.oversea.himit2.room.model

import com.zalmevik.juconnect.hismart.networks.request.device.model.CustomerInfo

class CustomListSuccess(private val viewModel:RoomViewModel):(List<CustomerInfo>)->Unit {
    override fun invoke(customers: List<CustomerInfo>) {
        viewModel.customListLiveData.postValue(customers)
        viewModel.updateLoadingStatus(false)
    }
}
