/*
 * Acts as a no-argument function: each call builds a new MutableLiveData for a
 * PowerConsumptionResponse, with no value set until a caller sets one.
 */
package com.jalveno.oversea.himit2.device.model

import androidx.lifecycle.MutableLiveData

import com.zalmevik.juconnect.hismart.networks.request.device.model.PowerConsumptionResponse

object PowerConsumptionDataFactory : () -> MutableLiveData<PowerConsumptionResponse> {
    override fun invoke(): MutableLiveData<PowerConsumptionResponse> {
        return MutableLiveData<PowerConsumptionResponse>()
    }
}
