/*
 * Each invocation returns a new empty Int MutableLiveData; none is shared.
 */
package com.jalveno.oversea.himit2.home.model

import androidx.lifecycle.MutableLiveData

object ExeSceneLiveDataFactory : () -> MutableLiveData<Int> {
    override fun invoke(): MutableLiveData<Int> {
        return MutableLiveData()
    }
}
