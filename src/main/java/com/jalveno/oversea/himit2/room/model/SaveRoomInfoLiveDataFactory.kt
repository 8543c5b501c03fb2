/*
 * Returns a new, empty MutableLiveData of Int on every invocation.
 */
package com.jalveno.oversea.himit2.room.model

import androidx.lifecycle.MutableLiveData

internal object SaveRoomInfoLiveDataFactory: () -> MutableLiveData<Int> {
    override fun invoke(): MutableLiveData<Int> {
        return MutableLiveData<Int>()
    }
}
