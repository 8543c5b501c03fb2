/*
 * Holds a factory whose every call returns a new, empty live data holder for customer device list
 * responses.
 */
package com.jalveno.oversea.himit2.device.model

import androidx.lifecycle.MutableLiveData

import com.zalmevik.juconnect.hismart.networks.request.device.model.CustomerDeviceResponse

internal object CustomerDeviceListDataFactory : () -> MutableLiveData<CustomerDeviceResponse> {
  override fun invoke(): MutableLiveData<CustomerDeviceResponse> = MutableLiveData()
}
