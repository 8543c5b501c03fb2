/*
 * Each invoke returns a new, empty MutableLiveData<Boolean> that holds device-deletion results.
 */
package com.jalveno.oversea.himit2.room.model

import androidx.lifecycle.MutableLiveData

object DeleteDeviceLiveDataFactory : Function0<MutableLiveData<Boolean>> {
    override fun invoke(): MutableLiveData<Boolean> {
        return MutableLiveData()
    }

}
