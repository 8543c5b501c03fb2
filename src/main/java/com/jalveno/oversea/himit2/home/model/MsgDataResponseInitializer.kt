/*
 * Builds a new, empty MutableLiveData for a HiMsgResponse on each call, with no value set.
 */
package com.jalveno.oversea.himit2.home.model

import androidx.lifecycle.MutableLiveData

import com.zalmevik.juconnect.hismart.networks.request.HiMsgResponse

object MsgDataResponseInitializer : () -> MutableLiveData<HiMsgResponse> {
    override fun invoke() = MutableLiveData<HiMsgResponse>()
}
