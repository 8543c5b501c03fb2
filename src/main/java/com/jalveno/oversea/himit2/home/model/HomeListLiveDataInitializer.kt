/*
 * Builds a new, empty MutableLiveData for a list of Home values on each call, with no value set.
 */
package com.jalveno.oversea.himit2.home.model

import androidx.lifecycle.MutableLiveData

import com.zalmevik.juconnect.hismart.networks.request.home.model.Home

object HomeListLiveDataInitializer : () -> MutableLiveData<List<Home>> {
    override fun invoke() = MutableLiveData<List<Home>>()
}
