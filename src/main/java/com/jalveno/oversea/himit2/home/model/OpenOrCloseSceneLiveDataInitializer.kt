/*
 * Builds a new, empty Boolean MutableLiveData on each call.
 */
package com.jalveno.oversea.himit2.home.model

import androidx.lifecycle.MutableLiveData

object OpenOrCloseSceneLiveDataInitializer : () -> MutableLiveData<Boolean> {
    override fun invoke() = MutableLiveData<Boolean>()
}
