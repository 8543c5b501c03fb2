/*
 * As a function object, this hands out a new MutableLiveData of CoefficientDeviceResponse per
 * call, starting with no value until something is posted.
 */
package com.jalveno.oversea.himit2.device.model

import androidx.lifecycle.MutableLiveData
import com.zalmevik.juconnect.hismart.networks.request.device.model.CoefficientDeviceResponse

internal object DeviceCoefficientDataInit : () -> MutableLiveData<CoefficientDeviceResponse> {
    override fun invoke(): MutableLiveData<CoefficientDeviceResponse> {
        return MutableLiveData()
    }
}
