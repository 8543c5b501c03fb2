/*
 * Makes a new, empty MutableLiveData of HiResponse on each call. This is the type that
 * SaveRoomInfoListSuccess posts for the bulk save.
 */
package com.jalveno.oversea.himit2.room.model

import androidx.lifecycle.MutableLiveData
import com.zalmevik.juconnect.hismart.networks.request.HiResponse

internal object SaveRoomInfoListLiveDataFactory: () -> MutableLiveData<HiResponse> {
    override fun invoke(): MutableLiveData<HiResponse> {
        return MutableLiveData<HiResponse>()
    }
}
