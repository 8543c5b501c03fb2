/*
 * Builds a new, empty MutableLiveData for scene Data on each call, with no value set.
 */
package com.jalveno.oversea.himit2.home.model

import androidx.lifecycle.MutableLiveData

import com.zalmevik.juconnect.hismart.networks.request.scene.model.Data

object ScenceTimeLiveDataInitializer : () -> MutableLiveData<Data> {
    override fun invoke() = MutableLiveData<Data>()
}
