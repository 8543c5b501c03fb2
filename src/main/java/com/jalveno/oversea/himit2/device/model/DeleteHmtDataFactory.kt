package com.jalveno.oversea.himit2.device.model

import androidx.lifecycle.MutableLiveData

/**
 * Each invoke builds a new, empty MutableLiveData for Boolean results, with no value set.
 */
internal object DeleteHmtDataFactory : () -> MutableLiveData<Boolean> {
  override fun invoke(): MutableLiveData<Boolean> = MutableLiveData()
}
