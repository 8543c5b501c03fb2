/*
 * Each invoke returns a new, empty MutableLiveData<Boolean> that holds home-member deletion
 * results.
 */
package com.jalveno.oversea.himit2.room.model

import androidx.lifecycle.MutableLiveData

object DeleteHomeMemberLiveDataFactory : Function0<MutableLiveData<Boolean>> {
    override fun invoke(): MutableLiveData<Boolean> {
        return MutableLiveData()
    }

}
