/*
 * Returns a fresh, value-less MutableLiveData of Boolean each time it is invoked.
 */
package com.jalveno.oversea.himit2.room.model

import androidx.lifecycle.MutableLiveData

internal object MoveHomePermissionLiveDataFactory: () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> {
        return MutableLiveData()
    }
}
