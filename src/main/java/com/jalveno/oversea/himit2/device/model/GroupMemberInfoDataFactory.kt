/*
 * Each invocation returns a new MutableLiveData for a MemberInfo list, which holds no value until
 * one is set.
 */
package com.jalveno.oversea.himit2.device.model

import androidx.lifecycle.MutableLiveData

import com.zalmevik.juconnect.hismart.networks.request.device.model.MemberInfo

object GroupMemberInfoDataFactory : () -> MutableLiveData<List<MemberInfo>> {
    override fun invoke(): MutableLiveData<List<MemberInfo>> {
        return MutableLiveData<List<MemberInfo>>()
    }
}
