/*
 * Makes an empty MutableLiveData of OutAirResponse each time it is invoked, so readers see null
 * until a post.
 */
package com.jalveno.oversea.himit2.device.model

import androidx.lifecycle.MutableLiveData
import com.zalmevik.juconnect.hismart.networks.request.device.model.OutAirResponse

internal object DeviceSaveDataInit : () -> MutableLiveData<OutAirResponse> {
    override fun invoke(): MutableLiveData<OutAirResponse> {
        return MutableLiveData()
    }
}
