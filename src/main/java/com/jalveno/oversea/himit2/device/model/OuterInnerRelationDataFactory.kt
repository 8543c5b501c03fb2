/*
 * Acts as a no-argument function: each call builds a new MutableLiveData for an
 * OuterInnerRelationResponse, with no value set until a caller sets one.
 */
package com.jalveno.oversea.himit2.device.model

import androidx.lifecycle.MutableLiveData

import com.zalmevik.juconnect.hismart.networks.request.device.model.OuterInnerRelationResponse

object OuterInnerRelationDataFactory : () -> MutableLiveData<OuterInnerRelationResponse> {
    override fun invoke(): MutableLiveData<OuterInnerRelationResponse> {
        return MutableLiveData<OuterInnerRelationResponse>()
    }
}
