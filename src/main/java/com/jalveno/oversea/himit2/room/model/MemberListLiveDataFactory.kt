/*
 * A stateless singleton that returns a new, empty MutableLiveData for a member list on every call.
 */
package com.jalveno.oversea.himit2.room.model

import androidx.lifecycle.MutableLiveData
import com.zalmevik.juconnect.hismart.networks.request.home.model.Member

internal object MemberListLiveDataFactory: () -> MutableLiveData<List<Member>> {
    override fun invoke(): MutableLiveData<List<Member>> {
        return MutableLiveData()
    }
}
