/*
 * Each invocation returns a new MutableLiveData for a CustomerInfo list, which holds no value
 * until one is set.
 */
package com.jalveno.oversea.himit2.device.model

import androidx.lifecycle.MutableLiveData

import com.zalmevik.juconnect.hismart.networks.request.device.model.CustomerInfo

object OwnRoomListDataFactory : () -> MutableLiveData<List<CustomerInfo>> {
    override fun invoke(): MutableLiveData<List<CustomerInfo>> {
        return MutableLiveData<List<CustomerInfo>>()
    }
}
