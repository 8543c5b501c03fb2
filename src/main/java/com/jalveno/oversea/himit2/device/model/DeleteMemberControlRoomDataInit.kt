/*
 * Every call returns a separate MutableLiveData of Boolean, which holds no value until one is
 * posted.
 */
package com.jalveno.oversea.himit2.device.model

import androidx.lifecycle.MutableLiveData

internal object DeleteMemberControlRoomDataInit : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> {
        return MutableLiveData()
    }
}
