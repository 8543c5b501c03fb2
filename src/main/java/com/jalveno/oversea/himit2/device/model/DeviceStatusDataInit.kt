/*
 * Produces a new MutableLiveData holding a list of Device on each invoke; it has no initial value,
 * not even an empty list.
 */
package com.jalveno.oversea.himit2.device.model

import androidx.lifecycle.MutableLiveData
import com.zalmevik.juconnect.hismart.networks.request.device.model.Device

internal object DeviceStatusDataInit : () -> MutableLiveData<List<Device>> {
    override fun invoke(): MutableLiveData<List<Device>> {
        return MutableLiveData()
    }
}
